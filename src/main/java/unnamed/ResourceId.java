/*
 * Gson model of an entry's top-level id: a channel, playlist, or video id, with a type that marks
 * which one applies.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ResourceId {
    @SerializedName("channelId")
    private String channelId;
    @SerializedName("playlistId")
    private String playlistId;
    @SerializedName("videoId")
    private String videoId;
    /**
     * Transient, so Gson never fills it. It defaults to 1, and ResourceIdDeserializer sets it to 1
     * for video, 2 for playlist, or 3 for channel ids; PlaylistItem.getVideoId reads it.
     */
    private transient int type = 1;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String pId) {
        this.playlistId = pId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channId) {
        this.channelId = channId;
    }

    public int getType() {
        return type;
    }

    public void setType(int typ) {
        this.type = typ;
    }
}
