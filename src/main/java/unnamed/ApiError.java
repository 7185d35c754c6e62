package unnamed;

/**
 * The YouTube API's "error" object; ListResponse only checks that it is present.
 */
public class ApiError {
}
