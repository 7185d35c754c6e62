/*
 * Serializable, so a whole list can travel to the player as an intent extra, and a
 * CouchbaseDocument, so VideoCacheHelper can store it. getPropertiesToImport writes the fields
 * under the names that VideoCacheHelper.createDocument reads back. The mapper selects documents by
 * "t" and keys them by playlistKey and ver, so those two values decide which cached range a video
 * belongs to.
 */
package com.renvavel.carcrash.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.CouchbaseDocument;

/**
 * A video of the Firebase "videos" node or of a playlist, and its cached document (type "t" 1).
 */
public class VideoModel extends CouchbaseDocument implements Serializable {
    /**
     * The mapper compares "t" with this value, so documents written with any other value are never
     * found by the view.
     */
    public static final int TYPE_VIDEO = 1;

    private long id;
    private String name;
    private String img;
    private String videoId;
    private String nextToken;
    private long playlistKey;
    private long ver;

    public VideoModel(long id, String name, String img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public long getPlaylistKey() {
        return playlistKey;
    }

    public void setPlaylistKey(long playlistKey) {
        this.playlistKey = playlistKey;
    }

    public void setVer(long ver) {
        this.ver = ver;
    }

    @Override
    public Map<String, Object> getPropertiesToImport() {
        // A new map holding every field; its keys must stay in step with createDocument, and "t"
        // is written but never read back.
        Map<String, Object> properties = new HashMap<>();
        properties.put("t", TYPE_VIDEO);
        properties.put("id", id);
        properties.put("name", name);
        properties.put("img", img);
        properties.put("videoId", videoId);
        properties.put("nextToken", nextToken);
        properties.put("playlistKey", playlistKey);
        properties.put("ver", ver);
        return properties;
    }
}
