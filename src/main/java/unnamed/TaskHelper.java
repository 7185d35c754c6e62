package unnamed;

/**
 * Held by ThreadPoolManager; nothing calls it.
 */
public class TaskHelper {
}
