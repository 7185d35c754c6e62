/*
 * A static switch that sends messages to the Android error log only once enabled; logging is off
 * by default.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static boolean enabled;

    public static void log(String TAG, String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
