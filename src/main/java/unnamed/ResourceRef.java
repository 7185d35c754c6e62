/*
 * Gson model of the snippet's resource reference; only its video id is read.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ResourceRef {
    @SerializedName("videoId")
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
