/*
 * Gson model of an entry's snippet: a title, a set of thumbnails, and a reference that carries the
 * video id PlaylistItem reads first.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ItemSnippet {
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnails")
    private Thumbnails thumbnails;
    @SerializedName("resourceId")
    private ResourceRef resourceId;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public ResourceRef getResourceId() {
        return resourceId;
    }
}
