/*
 * Gson model of one list entry. It resolves a single id from either the snippet's reference or the
 * top-level id field, and reads a title and a thumbnail URL from the snippet. Two entries are
 * equal when their resolved ids match, ignoring case.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PlaylistItem {
    @SerializedName("snippet")
    private ItemSnippet snippet;
    @SerializedName("id")
    private ResourceId resourceId;
    /**
     * Transient, so Gson never reads or writes it; it holds the last id that getVideoId resolved.
     */
    private transient String cachedId;

    /**
     * The snippet's video id is taken first. Only when that leaves the cache empty does the
     * top-level id decide, by its type: 2 gives the playlist id, 3 the channel id, and anything
     * else the video id. A non-empty value cached earlier is kept when the snippet has no
     * reference, even after setResourceId.
     */
    public String getVideoId() {
        if (snippet != null && snippet.getResourceId() != null) {
            cachedId = snippet.getResourceId().getVideoId();
        }
        if (resourceId != null && TextUtils.isEmpty(cachedId)) {
            int type = resourceId.getType();
            if(type==2){
                cachedId = resourceId.getPlaylistId();
            } else if(type==3){
                cachedId = resourceId.getChannelId();
            } else {
                cachedId = resourceId.getVideoId();
            }

        }

        return cachedId;
    }

    public String getTitle() {
        return (snippet != null ? snippet.getTitle() : null);
    }

    /**
     * Prefers the standard-size image, then the high one; returns null when neither is present.
     */
    public String getThumbnailUrl() {
        if (snippet != null && snippet.getThumbnails() != null) {
            Thumbnails thumbs = snippet.getThumbnails();
            if (thumbs.getStandard() != null) {
                return thumbs.getStandard().getUrl();
            } else if (thumbs.getHigh() != null) {
                return thumbs.getHigh().getUrl();
            }
        }

        return null;
    }

    public void setResourceId(ResourceId rId){
        this.resourceId = rId;
    }

    @Override
    public boolean equals(Object data) {
        try {
            if (data != null && data instanceof PlaylistItem) {
                String id1 = ((PlaylistItem) data).getVideoId();
                String id2 = getVideoId();
                return !TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2) && id1.equalsIgnoreCase
                        (id2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
