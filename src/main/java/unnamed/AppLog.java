/*
 * Forwards debug calls unchanged to the inherited static log.
 */
package unnamed;

/**
 * The logger under the name the pool and query helpers use; debug is its log.
 */
public class AppLog extends Logger {

    public static void debug(String TAG, String message) {
        log(TAG, message);
    }
}
