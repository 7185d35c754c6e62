/*
 * Wraps Firebase Remote Config. The constructor applies in-app defaults from a resource;
 * fetchConfig downloads values no more often than the cache expiration allows and activates them
 * on success; the getters read the active values. Until a fetch is activated the getters return
 * the defaults, and when the Remote Config object is missing or throws they return fixed
 * fallbacks.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper {
    private static final String TAG = "RemoteConfigHelper";
    private FirebaseRemoteConfig remoteConfig;
    private Activity activity;
    /**
     * Cache expiration in seconds, passed to fetch; a fetched set younger than this is reused
     * instead of downloaded again.
     */
    private long cacheExpiration;

    public RemoteConfigHelper(Activity activity, long cacheExpiration, int resRemoteConfig) {
        this.activity = activity;
        this.cacheExpiration = cacheExpiration;

        // Zero means one hour: 60 * 60 gives 3600 seconds.
        if (this.cacheExpiration == 0) {
            this.cacheExpiration = 60 * 60;
        }

        setup(resRemoteConfig);
    }

    private void setup(int resRemoteConfig) {
        // get firebase remote config
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // resRemoteConfig is the id of an XML resource that holds the default key values.
        remoteConfig.setDefaults(resRemoteConfig);

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build
                ();
        remoteConfig.setConfigSettings(configSettings);
    }

    public void fetchConfig(final ConfigFetchListener listener) {
        try {
            if (remoteConfig != null) {
                remoteConfig.fetch(cacheExpiration)
                        .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                Log.e(TAG, "=======>addOnCompleteListener=" + (task != null ? task
                                        .isSuccessful() : "null"));
                                if (task != null) {
                                    if (task.isSuccessful()) {
                                        remoteConfig.activateFetched();
                                    }
                                }

                                // The listener runs after success and failure alike, so it cannot
                                // tell whether new values are active; the getters return whatever
                                // is currently active.
                                if (listener != null) {
                                    listener.onFetched();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key) {
        try {
            if (remoteConfig != null) {
                return remoteConfig.getBoolean(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // false is also what this gives when the value cannot be read.
        return false;
    }

    public long getLong(String key) {
        try {
            if (remoteConfig != null) {
                return remoteConfig.getLong(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -2 marks a value that could not be read, which keeps it apart from the 0 that Remote
        // Config gives for an unknown key.
        return -2;
    }

    public String getString(String key) {
        try {
            if (remoteConfig != null) {
                return remoteConfig.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
