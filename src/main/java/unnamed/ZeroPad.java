/*
 * Left-pads a number's decimal text with zeros up to a minimum width.
 */
package unnamed;

public class ZeroPad {
    final static public String TAG = "ZeroPad";

    /**
     * padLeft(7, 3) gives "007". Text already pad characters long or longer, as with padLeft(1234,
     * 3), comes back unchanged.
     */
    public static String padLeft(long number, int pad) {
        String str = String.valueOf(number);
        try {
            if (str.length() < pad) {
                int lenDiff = pad - str.length();

                for (int i = 0; i < lenDiff; i++) {
                    str = "0" + str;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return str;
    }

}
