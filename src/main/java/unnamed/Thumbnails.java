/*
 * Gson model with the standard and high thumbnail sizes; PlaylistItem prefers standard, then high.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {
    @SerializedName("standard")
    private ThumbnailImage standard;
    @SerializedName("high")
    private ThumbnailImage high;


    public ThumbnailImage getStandard() {
        return standard;
    }

    public ThumbnailImage getHigh() {
        return high;
    }
}
