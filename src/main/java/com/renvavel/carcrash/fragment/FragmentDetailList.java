/*
 * Lists the videos of one playlist in a two-column grid, fetched page by page from the YouTube
 * Data API's playlistItems endpoint and cached per page. readArguments supplies the playlist id,
 * key and version that every load and cache call uses, and setupLayout sets itemWidth, which
 * createAdapter reads. The shared nextPageToken drives paging: getDataFromCache restores it from
 * cached items, loadFromNetwork clears it and fetches the first page, and loadPage sends it to get
 * the next page. Both loads replace it with the response's token, and hasNextPage and
 * isLoadMoreEnabled read it.
 */
package com.renvavel.carcrash.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvavel.carcrash.R;
import com.renvavel.carcrash.adapter.KidsVideoAdapter;
import com.renvavel.carcrash.model.ResultModel;
import com.renvavel.carcrash.model.VideoModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import unnamed.CarCrashAdapter;
import unnamed.NetworkUtils;
import unnamed.PlaylistItem;
import unnamed.ListResponse;
import unnamed.YoutubeApiHelper;

public class FragmentDetailList extends CarCrashListFragment<VideoModel> {

    /**
     * Token for the page after the last one fetched; null or empty means no further page can be
     * requested.
     */
    private String nextPageToken;
    /**
     * Base for the ids of built videos and the key for cache reads and writes; both stay 0 if no
     * arguments were given.
     */
    private long playlistKey;
    private long playlistVersion;
    private String playlistId;

    /**
     * Stays 0 until setupLayout runs, so an adapter built before then gets zero-width items.
     */
    private int itemWidth;

    @Override
    public CarCrashAdapter createAdapter(ArrayList<VideoModel> data) {
        KidsVideoAdapter adapter = new KidsVideoAdapter(mActivity, data, 2, itemWidth);
        // Passes the whole list with the clicked item, so playback starts from the item within its
        // list.
        adapter.setOnItemClickListener(item -> mActivity.playVideo(data, item));
        return adapter;
    }

    @Override
    public ArrayList<VideoModel> getDataFromCache() {
        ArrayList<VideoModel> models = mActivity.getCachedVideos(playlistKey, playlistVersion, false, 0, 0);
        if (models != null && models.size() > 0) {
            // Every model in a batch carries the token returned with that batch, so the last
            // cached item holds the token for the next page after the cached ones.
            nextPageToken = models.get(models.size() - 1).getNextToken();
        }
        Log.e("DCM", "=====>getDataFromCache=" + (models != null ? models.size() : 0) + "==>mNextPageToken=" + nextPageToken);
        return models;
    }

    @Override
    public ResultModel<VideoModel> loadFromNetwork() {
        if (!NetworkUtils.isNetworkAvailable(mActivity) || TextUtils.isEmpty(playlistId)) {
            return null;
        }
        // Clearing first means a failed or empty first load leaves no stale token, so paging stays
        // off until a fetch succeeds.
        this.nextPageToken = null;
        String apiKey = "YOUR_YOUTUBE_API_KEY";
        if (mActivity.mConfig != null) {
            apiKey = mActivity.mConfig.getApiKey();
        }
        // A null page token requests the first page of the playlist.
        ListResponse response = YoutubeApiHelper.fetchPlaylistItems(mActivity, apiKey, "playlistItems?", playlistId, null, PAGE_SIZE);
        //Parse data
        if (response != null && response.isSuccessful()) {
            // Stored before the items are checked, so a successful response with no items still
            // updates the token.
            this.nextPageToken = response.getNextPageToken();
            ArrayList<PlaylistItem> items = response.getItems();
            if (items != null && items.size() > 0) {
                ArrayList<VideoModel> models = toVideoModels(items, 0, nextPageToken);
                if (models != null && models.size() > 0) {
                    mActivity.saveVideosToCache(models, 0, playlistKey, playlistVersion);
                    ResultModel<VideoModel> result = new ResultModel<>(HttpURLConnection.HTTP_OK, "");
                    result.setListModels(models);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty list, or if building any model throws, so callers test for
     * null before caching.
     */
    private ArrayList<VideoModel> toVideoModels(ArrayList<PlaylistItem> items, int page, String nextToken) {
        try {
            if (items != null && items.size() > 0) {
                ArrayList<VideoModel> models = new ArrayList<>();
                // The long cast keeps page * PAGE_SIZE from overflowing int before it is added to
                // the key.
                long baseKey = playlistKey + (long) page * PAGE_SIZE;
                for (PlaylistItem item : items) {
                    // The id is baseKey plus the item's place in the batch. With key 100, page 0
                    // gives three items ids 101, 102 and 103, and page 1 starts at 117.
                    VideoModel model = new VideoModel(baseKey + models.size() + 1, item.getTitle(), item.getThumbnailUrl());
                    model.setVideoId(item.getVideoId());
                    model.setNextToken(nextToken);
                    model.setPlaylistKey(playlistKey);
                    model.setVer(playlistVersion);
                    models.add(model);
                }
                return models;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean hasNextPage(int requestPage) {
        // requestPage is ignored; a further page exists only while a token is held.
        return !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextPageToken);
    }

    @Override
    public boolean isLoadMoreEnabled(int actualResult) {
        return !TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(nextPageToken);
    }

    //Setup load more
    @Override
    public ResultModel<VideoModel> loadPage(int page, int pageSize) {
        // Unlike loadFromNetwork, this needs an existing token and does not clear it, so a failed
        // request keeps the token for another try.
        if (!NetworkUtils.isNetworkAvailable(mActivity) || TextUtils.isEmpty(playlistId) || TextUtils.isEmpty(nextPageToken)) {
            return null;
        }
        String apiKey = "YOUR_YOUTUBE_API_KEY";
        if (mActivity.mConfig != null) {
            apiKey = mActivity.mConfig.getApiKey();
        }
        ListResponse response = YoutubeApiHelper.fetchPlaylistItems(mActivity, apiKey, "playlistItems?", playlistId, nextPageToken, PAGE_SIZE);
        //parse
        if (response != null && response.isSuccessful()) {
            // The last page returns no token, which makes hasNextPage false and stops further
            // loads.
            this.nextPageToken = response.getNextPageToken();
            ArrayList<PlaylistItem> items = response.getItems();
            if (items != null && items.size() > 0) {
                ArrayList<VideoModel> models = toVideoModels(items, page, nextPageToken);
                if (models != null && models.size() > 0) {
                    mActivity.saveVideosToCache(models, page, playlistKey, playlistVersion);
                    ResultModel<VideoModel> result = new ResultModel<>(HttpURLConnection.HTTP_OK, "");
                    result.setListModels(models);
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public void setupLayout() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        // Screen width less three margins, halved for two columns: a 1080 px screen with a 24 px
        // margin gives (1080 - 72) / 2 = 504.
        itemWidth = (int) ((mActivity.getScreenWidth() - margin * 3) / 2F);
        //Setup recyclerview
        mActivity.setUpRecyclerViewAsGridView(mRecyclerView, 2);
        // Half a margin on the top and sides; the bottom is left unpadded.
        mRecyclerView.setPadding(margin / 2, margin / 2, margin / 2, 0);
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        if (args != null) {
            playlistId = args.getString("playlist_id");
            // Missing keys leave the id null, which blocks every load, and the longs 0.
            playlistVersion = args.getLong("playlist_version");
            playlistKey = args.getLong("playlist_key");
        }
    }

}
