/*
 * Robolectric tests in two parts. The first drives VideoCacheHelper and its base class through
 * opening, paged saves, typed and ranged queries, merging updates, deletes and closing, then
 * checks the property parsers. The second checks that Remote Config keeps its defaults when no
 * fetched values exist. It also checks that a values file named by the firebase.remoteconfig
 * system property is taken up by a newly created main activity.
 */
package com.renvavel.carcrash;

import android.app.Application;

import com.couchbase.lite.Document;
import com.renvavel.carcrash.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.RemoteConfigHelper;

import static com.renvavel.carcrash.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheAndConfigTest {

    /**
     * Every test video belongs to playlist key 7, version 2, so all of them fall in one view
     * range; saveVideos gives them distinct document ids.
     */
    private static VideoModel video(String name) {
        VideoModel video = new VideoModel(1, name, "");
        video.setPlaylistKey(7);
        video.setVer(2);
        return video;
    }

    @Test
    public void couchbaseHelperFiltersMergesDeletesAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoCacheHelper cache = new VideoCacheHelper(app);
        assertTrue(cache.open(app.getFilesDir(), "test"));
        // Opening a helper that is already open returns false.
        assertFalse(cache.open(app.getFilesDir(), "test"));
        cache.saveVideos(new ArrayList<>(Arrays.asList(video("a"), video("b"))), 0, 7, 2);
        // Page 1 numbers after the two cached videos, so "c" gets index 2 and sorts last.
        cache.saveVideos(new ArrayList<>(Arrays.asList(video("c"))), 1, 7, 2);
        assertEquals(0, cache.queryDocuments(VideoModel.TYPE_VIDEO + 1, false, null, null, 0, 0).size());
        // Descending with limit 2 returns the two highest ids, "c" then "b".
        ArrayList<VideoModel> videos = cache.getCachedVideos(7, 2, true, 2, 0);
        assertEquals("c", videos.get(0).getName());
        assertEquals("b", videos.get(1).getName());

        Document stored = cache.database.getDocument(videos.get(0).getDocId(app));
        Map<String, Object> extra = new HashMap<>(stored.getProperties());
        extra.put("extra", "kept");
        // An extra property is written straight into the stored document to show that the update
        // below keeps it rather than replacing all properties.
        stored.putProperties(extra);
        VideoModel renamed = video("c2");
        renamed.setDocId(videos.get(0).getDocId(app));
        assertTrue(cache.updateDocument(renamed));
        assertEquals("kept", stored.getProperties().get("extra"));
        // Ascending with skip 2 reaches the third document, the renamed one.
        assertEquals("c2", cache.getCachedVideos(7, 2, false, 0, 2).get(0).getName());

        assertTrue(cache.deleteDocument(renamed));
        assertFalse(cache.deleteDocument(renamed));
        assertEquals(2, cache.getCachedVideos(7, 2, false, 0, 0).size());
        // A page 0 save deletes "a" and "b" first, so "d" is the only video left.
        cache.saveVideos(new ArrayList<>(Arrays.asList(video("d"))), 0, 7, 2);
        assertEquals("d", cache.getCachedVideos(7, 2, false, 0, 0).get(0).getName());
        assertEquals(1, cache.getCachedVideos(7, 2, false, 0, 0).size());
        cache.close();
        assertFalse(cache.opened);
        // After close the helper reports itself not opened, and queries return null.
        assertNull(cache.getCachedVideos(7, 2, false, 0, 0));

        Map<String, Object> values = new HashMap<>();
        values.put("digits", "42");
        values.put("negative", -5);
        values.put("big", 99999999999L);
        // getInt parses a digit string and gives 0 for negative, too-large and missing values.
        // getLong keeps 99999999999 but still turns -5 into 0. getString gives "-5" for the number
        // and null for a missing key.
        assertEquals(42, cache.getInt(values, "digits"));
        assertEquals(0, cache.getInt(values, "negative"));
        assertEquals(0, cache.getInt(values, "big"));
        assertEquals(0, cache.getInt(values, "missing"));
        assertEquals(99999999999L, cache.getLong(values, "big"));
        assertEquals(0, cache.getLong(values, "negative"));
        assertEquals("-5", cache.getString(values, "negative"));
        assertNull(cache.getString(values, "missing"));
    }

    @Test
    public void remoteConfigKeepsDefaultsUntilAFetchSucceeds() throws Exception {
        // Cleared so that no fetched values exist and the defaults stay.
        System.clearProperty("firebase.remoteconfig");
        ActivityController<CarCrashMainActivity> controller = Robolectric.buildActivity(CarCrashMainActivity.class).setup();
        RemoteConfigHelper config = new RemoteConfigHelper(controller.get(), 0, R.xml.remote_config_defaults);
        boolean[] fetched = {false};
        config.fetchConfig(() -> fetched[0] = true);
        waitFor(() -> fetched[0]);
        assertEquals("YOUR_YOUTUBE_API_KEY", config.getString(CarCrashFragmentActivity.KEY_API_KEY));
        assertEquals("YOUR_YOUTUBE_API_KEY", controller.get().mConfig.getApiKey());
        // page_size reads 0 before a fetch, missing keys read as "" and false, and a non-numeric
        // string read as a long gives -2.
        assertEquals(0, config.getLong("page_size"));
        assertEquals("", config.getString("missing"));
        assertFalse(config.getBoolean("missing"));
        assertEquals(-2, config.getLong(CarCrashFragmentActivity.KEY_API_KEY));

        File values = File.createTempFile("remoteconfig", ".json");
        Files.write(values.toPath(), "{\"youtube_api_key\": \"fetched-key\", \"page_size\": 16}".getBytes());
        System.setProperty("firebase.remoteconfig", values.getPath());
        // Destroying the first activity closes and nulls the shared video cache before the second
        // activity's onCreate opens it again.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(CarCrashMainActivity.class).setup();
        CarCrashMainActivity activity = controller.get();
        waitFor(() -> "fetched-key".equals(activity.mConfig.getApiKey()));
        // The helper created before the fetch also sees the fetched page_size, so fetched values
        // are not kept per helper instance.
        assertEquals(16, config.getLong("page_size"));
        System.clearProperty("firebase.remoteconfig");
        controller.pause().stop().destroy();
    }
}
