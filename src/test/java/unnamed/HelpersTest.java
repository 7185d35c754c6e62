/*
 * Unit tests for PrefsHelper, TimeFormatter, ZeroPad and AppLog, run with Robolectric's
 * application as the context. They cover default values and a null context, values of each type
 * stored as strings, the switch from minutes to hours in formatted durations, padding that never
 * truncates, and logging that depends on a global switch.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void prefsHelperStoresEveryValueAsAString() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("none", PrefsHelper.getString(context, "name", "none"));
        // A null context gives the default rather than throwing.
        assertEquals("none", PrefsHelper.getString(null, "name", "none"));
        PrefsHelper.saveString(context, "name", "crash");
        assertEquals("crash", PrefsHelper.getString(context, "name", "none"));

        assertFalse(PrefsHelper.isRateApp(context));
        PrefsHelper.setRateApp(context, true);
        assertTrue(PrefsHelper.isRateApp(context));

        assertEquals(0, PrefsHelper.getPivotTime(context));
        PrefsHelper.setPivotTime(context, 1700000000000L);
        assertEquals(1700000000000L, PrefsHelper.getPivotTime(context));

        PrefsHelper.setOpenAppCount(context, 3);
        assertEquals(3, PrefsHelper.getOpenAppCount(context));
        // The count is stored under the key "cout_open_app" as the string "3", so getString can
        // read it.
        assertEquals("3", PrefsHelper.getString(context, "cout_open_app", null));
    }

    @Test
    public void timeFormatterUsesHoursOnlyFromAnHour() {
        // Milliseconds are truncated to whole seconds: 999 gives 00:00. Below an hour the format
        // is minutes and seconds.
        assertEquals("00:00", TimeFormatter.formatDuration(999));
        assertEquals("01:05", TimeFormatter.formatDuration(65_000));
        assertEquals("59:59", TimeFormatter.formatDuration(3_599_000));
        // 3_725_000 ms is 1 h 2 min 5 s, so hours appear. 360_000_000 ms is 100 h, so the hours
        // field is not capped at two digits.
        assertEquals("01:02:05", TimeFormatter.formatDuration(3_725_000));
        assertEquals("100:00:00", TimeFormatter.formatDuration(360_000_000));
    }

    @Test
    public void zeroPadPadsOnlyShorterValues() {
        assertEquals("007", ZeroPad.padLeft(7, 3));
        // A value longer than the width is kept whole, not cut.
        assertEquals("12345", ZeroPad.padLeft(12345, 3));
    }

    @Test
    public void loggerWritesAtErrorLevelOnlyWhenEnabled() {
        ShadowLog.clear();
        // The switch is global, so the test turns it off again before its asserts. The debug call
        // is logged at ERROR level, not DEBUG.
        AppLog.setEnabled(false);
        AppLog.debug("tag", "hidden");
        assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
        AppLog.setEnabled(true);
        AppLog.debug("tag", "shown");
        AppLog.setEnabled(false);
        assertEquals(1, ShadowLog.getLogsForTag("tag").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("tag").get(0).type);
        assertEquals("shown", ShadowLog.getLogsForTag("tag").get(0).msg);
    }
}
