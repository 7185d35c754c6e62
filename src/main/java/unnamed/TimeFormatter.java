/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss from one hour up, with each field padded
 * to two digits.
 */
package unnamed;

public class TimeFormatter {
    public static final String TAG = "TimeFormatter";

    public static String formatDuration(long durationMillis) {
        // Integer division drops the leftover milliseconds, so 1999 ms formats as "00:01".
        long totalSeconds = durationMillis / 1000;
        int min = (int) (totalSeconds / 60);
        String sec = String.valueOf(totalSeconds % 60);
        if (sec.length() < 2) {
            sec = "0" + sec;
        }
        // For 3723000 ms: 3723 seconds, min 62, sec "03", giving "01:02:03". Below 60 minutes,
        // 65000 ms gives "01:05". Hours have no cap, so 100 hours prints "100:00:00".
        if (min >= 60) {
            long h = min / 60;
            String minute = String.valueOf(min % 60);
            String hour = String.valueOf(h);
            if (minute.length() < 2) {
                minute = "0" + minute;
            }
            if (hour.length() < 2) {
                hour = "0" + hour;
            }
            return hour + ":" + minute + ":" + sec;
        }

        String minute = String.valueOf(min);
        if (minute.length() < 2) {
            minute = "0" + minute;
        }

        return minute + ":" + sec;
    }
}
