/*
 * Gson model that holds one thumbnail's URL.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ThumbnailImage {
    @SerializedName("url")
    private String url;


    public String getUrl() {
        return url;
    }
}
