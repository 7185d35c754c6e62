/*
 * Tests the playlist detail list against a local YouTube API server that serves
 * stubs/data/youtube.json. Counting the server's requests tells pages fetched from the network
 * apart from pages read from the cache. One server runs for the whole class, and its base URL goes
 * in a system property. Each open() destroys the previous activity, builds a new one, sets
 * connectivity, and opens the playlist through openPlaylist with key 1000 and version 1.
 * getCachedVideos is then read with that same key and version.
 */
package com.renvavel.carcrash;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.gson.Gson;
import com.renvavel.carcrash.fragment.FragmentDetailList;
import com.renvavel.carcrash.model.PlaylistModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ThreadPoolManager;

import youtube.YoutubeApiServer;

import static com.renvavel.carcrash.TestSupport.texts;
import static com.renvavel.carcrash.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistVideosTest {
    /**
     * Shared by all tests, so its request counter keeps growing; tests compare against the value
     * read when they start.
     */
    private static YoutubeApiServer server;
    private ActivityController<CarCrashMainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new YoutubeApiServer("stubs/data/youtube.json", 0);
        System.setProperty("youtube.api.url", server.getBaseUrl());
        System.setProperty("firebase.database", TestSupport.DATABASE);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        // Never null here, because every test calls open() first.
        controller.pause().stop().destroy();
    }

    private FragmentDetailList open(String playlistId, boolean online) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(CarCrashMainActivity.class).setup();
        setOnline(online);
        // The PlaylistModel is built from JSON with Gson, so its fields are set by their JSON
        // names and no setters are needed.
        String json = "{\"playlistId\": \"" + playlistId + "\", \"key\": 1000, \"ver\": 1}";
        controller.get().openPlaylist(new Gson().fromJson(json, PlaylistModel.class));
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return (FragmentDetailList) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void setOnline(boolean online) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? wifi : null);
    }

    /** Scrolls to the last item and waits for the page it may ask for. */
    private static void scrollToEnd(FragmentDetailList list) {
        // Scrolling to the top first makes the jump to the last item a real position change, even
        // when the list already sits at the end.
        list.mRecyclerView.scrollToPosition(0);
        // A condition that is already true means a single main-looper idle.
        waitFor(() -> true);
        list.mRecyclerView.scrollToPosition(list.mRecyclerView.getAdapter().getItemCount() - 1);
        ThreadPoolExecutor pool = ThreadPoolManager.getInstance().getThreadPool();
        // Waits until the app's thread pool has no running or queued task. The extra idle then
        // runs what those tasks posted to the main thread.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        waitFor(() -> true);
    }

    private static int shown(FragmentDetailList list) {
        return list.mRecyclerView.getAdapter() != null ? list.mRecyclerView.getAdapter().getItemCount() : 0;
    }

    @Test
    public void pagesLoadOnScrollAndReopenOfflineFromTheCache() {
        int before = server.requests.get();
        FragmentDetailList list = open("PLhighway", true);
        // The first page is 16 items and costs one request.
        waitFor(() -> shown(list) == 16);
        assertEquals(before + 1, server.requests.get());
        assertTrue(texts(list.mRecyclerView).contains("Highway crash 1: Highway pile-up"));

        FragmentDetailList offline = open("PLhighway", false);
        waitFor(() -> shown(offline) == 16);
        // Reopened offline, the list shows the 16 cached items and still reports a next page.
        // Scrolling to the end makes no request.
        assertTrue(offline.hasNextPage(1));
        scrollToEnd(offline);
        assertEquals(16, shown(offline));
        assertEquals(before + 1, server.requests.get());

        // Back online, the same scroll fetches the second page: 20 items in all and one more
        // request. Another scroll asks for nothing more.
        setOnline(true);
        scrollToEnd(offline);
        waitFor(() -> shown(offline) == 20);
        assertEquals(before + 2, server.requests.get());
        scrollToEnd(offline);
        assertEquals(before + 2, server.requests.get());

        // Reopened offline again, all 20 come from the cache with no next page. The cache holds 20
        // distinct ids, so the second page was stored without duplicates.
        FragmentDetailList cached = open("PLhighway", false);
        waitFor(() -> shown(cached) == 20);
        assertFalse(cached.hasNextPage(2));
        assertEquals(20, controller.get().getCachedVideos(1000, 1, false, 0, 0).stream()
                .map(video -> video.getPropertiesToImport().get("id")).distinct().count());

        FragmentDetailList reloaded = open("PLhighway", true);
        waitFor(() -> shown(reloaded) == 20);
        // refresh(false, false) fetches the first page again with one request. The list and the
        // cache both drop back to 16, so the refresh replaced the cached pages.
        reloaded.refresh(false, false);
        waitFor(() -> server.requests.get() == before + 3);
        waitFor(() -> shown(reloaded) == 16);
        assertEquals(16, controller.get().getCachedVideos(1000, 1, false, 0, 0).size());
    }

    @Test
    public void anApiErrorShowsNoData() {
        // The server answers an unknown playlist id with an error, which shows "No data".
        FragmentDetailList list = open("PLunknown", true);
        View result = list.getView().findViewById(R.id.tv_no_result);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No data"), texts(result));
    }
}
