/*
 * Runs the main activity against the sample database, remote config and local YouTube server, then
 * prints what each tab shows; it asserts nothing. It waits until both pages show more than one
 * text, then prints each tab title followed by that page's non-empty texts. The activity and
 * server are shut down at the end.
 */
package com.renvavel.carcrash;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import youtube.YoutubeApiServer;

import static com.renvavel.carcrash.TestSupport.texts;
import static com.renvavel.carcrash.TestSupport.waitFor;

/**
 * The start: runs the launcher in Robolectric against the sample data in stubs/ and prints what
 * the main screen shows. Run only when asked: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.setProperty("firebase.database", TestSupport.DATABASE);
        System.setProperty("firebase.remoteconfig", "stubs/data/remoteconfig.json");
        YoutubeApiServer server = new YoutubeApiServer("stubs/data/youtube.json", 0);
        System.setProperty("youtube.api.url", server.getBaseUrl());
        ActivityController<CarCrashMainActivity> controller = Robolectric.buildActivity(CarCrashMainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        // Pages are read at pager children 1 and 2 and child 0 is skipped, matching the tab + 1 in
        // the loop below.
        waitFor(() -> texts(pager.getChildAt(1)).size() > 1 && texts(pager.getChildAt(2)).size() > 1);
        for (int tab = 0; tab < 2; tab++) {
            System.out.println("== " + pager.getAdapter().getPageTitle(tab));
            for (String text : texts(pager.getChildAt(tab + 1))) {
                if (!text.isEmpty()) {
                    System.out.println("  " + text);
                }
            }
        }
        controller.pause().stop().destroy();
        server.stop();
    }
}
