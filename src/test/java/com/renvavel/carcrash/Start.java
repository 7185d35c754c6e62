package com.renvavel.carcrash;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import youtube.YoutubeApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher in Robolectric against the sample data in stubs/ and prints what
 * the main screen shows. Run only when asked: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.setProperty("firebase.database", "stubs/data/firebase-database.json");
        System.setProperty("firebase.remoteconfig", "stubs/data/remoteconfig.json");
        YoutubeApiServer server = new YoutubeApiServer("stubs/data/youtube.json", 0);
        System.setProperty("youtube.api.url", server.getBaseUrl());
        ActivityController<CarCrashMainActivity> controller = Robolectric.buildActivity(CarCrashMainActivity.class).setup();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        for (int tab = 0; tab < 2; tab++) {
            System.out.println("== " + pager.getAdapter().getPageTitle(tab));
            print(pager.getChildAt(tab + 1));
        }
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
