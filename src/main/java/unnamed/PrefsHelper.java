/*
 * Stores simple settings as strings in the private "app_prefs" SharedPreferences file. The typed
 * helpers turn booleans and longs into text on write and parse them back on read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    final static public String TAG = "PrefsHelper";

    /**
     * A null context does nothing. commit writes synchronously, so the value is on disk when this
     * returns.
     */
    public static void saveString(Context mContext, String key, String value) {
        if (mContext != null) {
            try {
                // open shared prefs
                final SharedPreferences sharedPrefs = mContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

                if (null != sharedPrefs) {
                    SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
                    prefsEditor.putString(key, value);

                    // commit to save the change synchronously
                    prefsEditor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns defaultValue for a null context, a missing key, or a read that fails, such as when a
     * value stored under key is not a string.
     */
    public static String getString(Context mContext, String key, String defaultValue) {
        if (mContext != null) {
            try {
                // open shared prefs
                final SharedPreferences sharedPrefs = mContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

                if (null != sharedPrefs) {
                    return sharedPrefs.getString(key, defaultValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }


    public static void setRateApp(Context context, boolean isRate) {
        PrefsHelper.saveString(context, "rate_app", String.valueOf(isRate));
    }

    /**
     * Boolean.parseBoolean turns anything other than "true", in any letter case, into false,
     * including when no value is stored.
     */
    public static boolean isRateApp(Context context) {
        return Boolean.parseBoolean(PrefsHelper.getString(context, "rate_app", "false"));
    }

    public static void setPivotTime(Context context, long pivot) {
        PrefsHelper.saveString(context, "pivot_time", String.valueOf(pivot));
    }

    /**
     * Defaults to 0. A stored value that is not a whole number makes Long.parseLong throw, and
     * nothing here catches it.
     */
    public static long getPivotTime(Context context) {
        return Long.parseLong(PrefsHelper.getString(context, "pivot_time", "0"));
    }

    public static void setOpenAppCount(Context context, long count) {
        PrefsHelper.saveString(context, "cout_open_app", String.valueOf(count));
    }

    /**
     * Parses the same way as getPivotTime under its own key and defaults to 0.
     */
    public static long getOpenAppCount(Context context) {
        return Long.parseLong(PrefsHelper.getString(context, "cout_open_app", "0"));
    }

}
