/*
 * Only getters are shown; openPlaylist copies playlistId, ver and key into the arguments of
 * FragmentDetailList.
 */
package com.renvavel.carcrash.model;

/**
 * A playlist of the Firebase "playlists" node; key and ver name its cached videos.
 */
public class PlaylistModel {
    private String name;
    private String img;
    private long numberVideo;
    private String playlistId;
    private long key;
    private long ver;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public long getNumberVideo() {
        return numberVideo;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public long getKey() {
        return key;
    }

    public long getVer() {
        return ver;
    }
}
