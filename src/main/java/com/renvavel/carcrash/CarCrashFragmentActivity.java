/*
 * Shared base for the main and player screens, and the activity that CarCrashListFragment reaches
 * through its mActivity field. The extras that playVideo writes are read back by
 * CarCrashVideoPlayerActivity under the same keys, and openPlaylist passes the playlist's id, key
 * and version as fragment arguments. The cache methods forward to the static mVideoCache, which
 * CarCrashMainActivity assigns and opens in onCreate and closes and nulls in onDestroy. While it
 * is null, getCachedVideos returns null and saveVideosToCache does nothing.
 */
package com.renvavel.carcrash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvavel.carcrash.fragment.FragmentDetailList;
import com.renvavel.carcrash.model.ConfigModel;
import com.renvavel.carcrash.model.PlaylistModel;
import com.renvavel.carcrash.model.VideoModel;

import java.util.ArrayList;

/**
 * Base of the app's screens: the settings the main screen fills from Remote Config, list setup,
 * opening a playlist or the player, and the videos cache that the main screen opens and closes.
 */
public class CarCrashFragmentActivity extends FragmentActivity {
    public static final String KEY_API_KEY = "youtube_api_key";
    public static final String KEY_VIDEOS = "videos";
    public static final String KEY_POSITION = "position";

    public ConfigModel mConfig;
    /**
     * Static, so the player screen and every fragment's activity reach the one cache the main
     * screen opened; it is null before that onCreate and after its onDestroy.
     */
    protected static VideoCacheHelper mVideoCache;

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void setUpRecyclerViewAsGridView(RecyclerView recyclerView, int columns) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
    }

    public void setUpRecyclerViewAsListView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void playVideo(ArrayList<VideoModel> list, VideoModel item) {
        Intent intent = new Intent(this, CarCrashVideoPlayerActivity.class);
        intent.putExtra(KEY_VIDEOS, list);
        // The position comes from indexOf, which matches by equals, so item must be an element of
        // list.
        intent.putExtra(KEY_POSITION, list.indexOf(item));
        startActivity(intent);
    }

    public void openPlaylist(PlaylistModel playlist) {
        Bundle args = new Bundle();
        args.putString("playlist_id", playlist.getPlaylistId());
        args.putLong("playlist_version", playlist.getVer());
        args.putLong("playlist_key", playlist.getKey());
        FragmentDetailList fragment = new FragmentDetailList();
        fragment.setArguments(args);
        // The detail fragment is added over R.id.container and put on the back stack, so Back
        // removes it and shows the screen below again.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
    }

    public ArrayList<VideoModel> getCachedVideos(long key, long version, boolean descending, int limit, int skip) {
        return mVideoCache != null ? mVideoCache.getCachedVideos(key, version, descending, limit, skip) : null;
    }

    public void saveVideosToCache(ArrayList<VideoModel> models, int page, long key, long version) {
        if (mVideoCache != null) {
            mVideoCache.saveVideos(models, page, key, version);
        }
    }
}
