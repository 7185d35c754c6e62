/*
 * Drives the main activity under Robolectric against the JSON database named by the
 * firebase.database system property. The UI tests check both pager tabs, the player intent and
 * playlist detail screen that a tap opens, the error texts, and reloading by pull-to-refresh; the
 * last test calls FirebaseQueryHelper.queryFiltered directly. Each UI test builds a fresh activity
 * through tab(), which keeps its controller so tearDown can pause, stop and destroy it. The query
 * test builds no activity, so tearDown skips it.
 */
package com.renvavel.carcrash;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.renvavel.carcrash.fragment.CarCrashListFragment;
import com.renvavel.carcrash.fragment.FragmentDetailList;
import com.renvavel.carcrash.model.PlaylistModel;
import com.renvavel.carcrash.model.VideoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FirebaseQueryHelper;
import unnamed.ListCallback;

import static com.renvavel.carcrash.TestSupport.texts;
import static com.renvavel.carcrash.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set only by tab(), so it stays null in a test that builds no activity.
     */
    private ActivityController<CarCrashMainActivity> controller;

    @Before
    public void setUp() {
        // A system property lasts for the whole JVM, and aFailedLoadSaysWhyAndAPullReloads points
        // it at a missing file, so every test starts by setting it back to the sample data.
        System.setProperty("firebase.database", TestSupport.DATABASE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds and sets up a new activity and checks that the pager has exactly the two titled
     * pages. It then finds the page fragment by the tag that FragmentPagerAdapter gives its pages,
     * "android:switcher:<pager id>:<position>". The lookup gives null for a page the pager has not
     * created yet, and the cast then fails later with a NullPointerException.
     */
    private CarCrashListFragment<?> tab(int position) {
        controller = Robolectric.buildActivity(CarCrashMainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Featured", pager.getAdapter().getPageTitle(0));
        assertEquals("Playlists", pager.getAdapter().getPageTitle(1));
        String tag = "android:switcher:" + R.id.view_pager + ":" + position;
        return (CarCrashListFragment<?>) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void featuredShowsEveryVideoAndATapOpensThePlayer() {
        CarCrashListFragment<?> featured = tab(0);
        // Loading is asynchronous, so rows exist only after pool threads finish and their
        // main-looper posts have run.
        waitFor(() -> featured.mRecyclerView.getChildCount() > 0);
        assertEquals(6, featured.mRecyclerView.getAdapter().getItemCount());
        // The first text in a row is taken as the video's name.
        String name = texts(featured.mRecyclerView.getChildAt(0)).get(0);
        assertTrue(name.startsWith("Dashcam: "));

        // The intent carries the whole list plus a position. The last assert checks that the
        // position points back at the tapped name; if the extra were missing, the default of -1
        // would make get() throw.
        featured.mRecyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CarCrashVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<VideoModel> videos = (ArrayList<VideoModel>) intent.getSerializableExtra(CarCrashFragmentActivity.KEY_VIDEOS);
        assertEquals(6, videos.size());
        assertEquals(name, videos.get(intent.getIntExtra(CarCrashFragmentActivity.KEY_POSITION, -1)).getName());
    }

    @Test
    public void playlistsShowTheirCountsAndATapOpensThePlaylist() {
        CarCrashListFragment<?> playlists = tab(1);
        waitFor(() -> playlists.mRecyclerView.getChildCount() == 3);
        List<String> shown = texts(playlists.mRecyclerView);
        // Each row shows a name and a count, and a count of one takes the singular "video".
        assertTrue(shown.containsAll(Arrays.asList("Highway crashes", "20 videos", "Winter crashes", "1 video", "City crashes", "5 videos")));

        // Each row adds exactly two texts, name then count, so halving the index gives the row: if
        // "Winter crashes" sits at index 2, the row is 1.
        int winter = shown.indexOf("Winter crashes") / 2;
        playlists.mRecyclerView.getChildAt(winter).performClick();
        // The tap swaps the detail fragment into R.id.container. Its arguments carry the tapped
        // playlist's id, key and version.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentDetailList);
        Fragment detail = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("PLwinter", detail.getArguments().getString("playlist_id"));
        assertEquals(2000, detail.getArguments().getLong("playlist_key"));
        assertEquals(1, detail.getArguments().getLong("playlist_version"));
    }

    @Test
    public void aFailedLoadSaysWhyAndAPullReloads() throws Exception {
        // A database path that does not exist makes the load fail, which shows "No data".
        System.setProperty("firebase.database", "stubs/data/missing.json");
        CarCrashListFragment<?> playlists = tab(1);
        View result = playlists.getView().findViewById(R.id.tv_no_result);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No data"), texts(result));

        ConnectivityManager connectivity = controller.get().getSystemService(ConnectivityManager.class);
        // With no active network the reload reports "No internet connection" rather than "No
        // data".
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The view is hidden first, so the wait below can only succeed on the new result, not on
        // the old error that is still showing.
        result.setVisibility(View.GONE);
        pull(playlists.mRefreshLayout);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No internet connection"), texts(result));

        System.setProperty("firebase.database", TestSupport.DATABASE);
        // With the property pointing back at the sample data, the next pull succeeds: it hides the
        // error text and shows the list again.
        pull(playlists.mRefreshLayout);
        waitFor(() -> playlists.mRecyclerView.getChildCount() == 3);
        assertEquals(View.GONE, result.getVisibility());
        assertEquals(View.VISIBLE, playlists.mRecyclerView.getVisibility());
    }

    /**
     * Calls the refresh listener as a swipe would. It reads the listener from SwipeRefreshLayout's
     * private mListener field by reflection, so it depends on that field name in the support
     * library.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void queryFilteredOrdersFiltersAndLimits() {
        // With no order the rows come in file order. Ordering by name sorts them alphabetically.
        assertEquals(Arrays.asList("Highway crashes", "Winter crashes", "City crashes"), query(null, null, false, 0));
        assertEquals(Arrays.asList("City crashes", "Highway crashes", "Winter crashes"), query("name", null, false, 1));
        assertEquals(Arrays.asList("City crashes", "Highway crashes", "Winter crashes"), query("playlistId", "PL", false, 0));
        // With endWithMax false, startAt acts as a prefix: "PLh" keeps only the highway playlist.
        // With "PL" and a limit of 2, false keeps the first two ids and true keeps the last two.
        assertEquals(Arrays.asList("Highway crashes"), query("playlistId", "PLh", false, 0));
        assertEquals(Arrays.asList("City crashes", "Highway crashes"), query("playlistId", "PL", false, 2));
        assertEquals(Arrays.asList("Highway crashes", "Winter crashes"), query("playlistId", "PL", true, 2));
    }

    /**
     * Runs the query with an empty first argument and collects the names it returns. The
     * one-element array is a mutable flag the anonymous callback can set. onError also sets the
     * flag, so a failed query returns an empty list instead of making waitFor time out.
     */
    private static List<String> query(String orderBy, String startAt, boolean endWithMax, int limit) {
        List<String> names = new ArrayList<>();
        boolean[] done = {false};
        FirebaseQueryHelper.queryFiltered("", "playlists", orderBy, startAt, endWithMax, PlaylistModel.class, limit,
                new ListCallback<PlaylistModel>() {
                    @Override
                    public void onData(ArrayList<PlaylistModel> data) {
                        data.forEach(playlist -> names.add(playlist.getName()));
                        done[0] = true;
                    }

                    @Override
                    public void onError(com.google.firebase.database.DatabaseError databaseError) {
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
        return names;
    }
}
