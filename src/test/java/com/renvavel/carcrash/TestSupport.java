/*
 * Helpers for the Robolectric tests. waitFor polls a condition, running main-looper tasks before
 * each check and sleeping between checks so the app's pool threads can finish. texts flattens the
 * texts of visible TextViews depth-first.
 */
package com.renvavel.carcrash;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's pool threads and main-looper posts, and reads what a view shows.
 */
public class TestSupport {
    public static final String DATABASE = "stubs/data/firebase-database.json";

    /**
     * Gives up to 500 rounds with a 10 ms sleep each, about 5 s of sleeping, then fails the test.
     * The main looper is idled before each check so posts from worker threads run. A condition
     * that is already true therefore costs exactly one idle.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The texts of the visible text views under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children; only the view
        // itself is checked, not its parents.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The order is depth-first: a view's own text comes first, then its children's texts in
        // child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
