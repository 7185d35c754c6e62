// Stand-in for Firebase's FirebaseRemoteConfig, written for this project. Defaults come from an
// XML resource (<defaultsMap><entry><key/><value/></entry></defaultsMap>); fetch reads a JSON
// object of primitive values from the file named by the system property firebase.remoteconfig.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.xmlpull.v1.XmlPullParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

public class FirebaseRemoteConfig {
    private static final List<String> TRUE = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static final List<String> FALSE = Arrays.asList("0", "false", "f", "no", "n", "off", "");
    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setDefaults(int xmlResourceId) {
        Map<String, String> map = new HashMap<>();
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            XmlResourceParser p = app.getResources().getXml(xmlResourceId);
            String tag = "", key = null, value = "";
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = p.getName();
                } else if (ev == XmlPullParser.TEXT && tag.equals("key")) {
                    key = p.getText();
                } else if (ev == XmlPullParser.TEXT && tag.equals("value")) {
                    value = p.getText();
                } else if (ev == XmlPullParser.END_TAG) {
                    if (p.getName().equals("entry")) {
                        if (key != null) {
                            map.put(key, value);
                        }
                        key = null;
                        value = "";
                    }
                    tag = "";
                }
            }
            p.close();
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Cannot read defaults", e);
        }
        defaults = map;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        // Nothing here depends on the settings.
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The cache expiration is ignored and the file is reread on every call, so the returned
        // Task is already complete; Firebase fetches asynchronously and serves cached values while
        // they are younger than that many seconds.
        String file = System.getProperty("firebase.remoteconfig");
        try {
            if (file == null) {
                throw new IllegalStateException("system property firebase.remoteconfig is not set");
            }
            byte[] bytes = Files.readAllBytes(Paths.get(file));
            JsonElement json = new Gson().getAdapter(JsonElement.class).fromJson(new String(bytes, "UTF-8"));
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), e.getValue().getAsJsonPrimitive().getAsString());
            }
            synchronized (this) {
                fetched = map;
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseRemoteConfigFetchException("Fetch failed: " + e, e));
        }
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public String getString(String key) {
        String v = value(key);
        return v == null ? "" : v;
    }

    public long getLong(String key) {
        String v = value(key);
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a long: " + v, e);
        }
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        String s = v == null ? "" : v.trim().toLowerCase(Locale.ROOT);
        if (!TRUE.contains(s) && !FALSE.contains(s)) {
            throw new IllegalArgumentException("Not a boolean: " + v);
        }
        return TRUE.contains(s);
    }

    private synchronized String value(String key) {
        String v = active.get(key);
        return v != null ? v : defaults.get(key);
    }
}
