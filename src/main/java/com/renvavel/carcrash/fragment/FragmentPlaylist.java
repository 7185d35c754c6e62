/*
 * Lists playlists in a single-column list, read from the Firebase "playlists" node in one query.
 * refresh queries Firebase, shuffles the result on a worker thread, then updates the views and
 * hands the list to showData on the UI thread. Tapping a playlist passes it to the activity's
 * openPlaylist. loadFromNetwork returns null, so refresh is the only place this class supplies
 * data.
 */
package com.renvavel.carcrash.fragment;

import android.view.View;

import com.google.firebase.database.DatabaseError;
import com.renvavel.carcrash.R;
import com.renvavel.carcrash.adapter.PlaylistAdapter;
import com.renvavel.carcrash.model.PlaylistModel;
import com.renvavel.carcrash.model.ResultModel;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.CarCrashAdapter;
import unnamed.FirebaseQueryHelper;
import unnamed.ListCallback;
import unnamed.NetworkUtils;
import unnamed.ThreadPoolManager;

public class FragmentPlaylist extends CarCrashListFragment<PlaylistModel> {

    private int itemWidth;

    @Override
    public CarCrashAdapter createAdapter(ArrayList<PlaylistModel> data) {
        // Takes the width before the column count, the reverse of the video adapter's argument
        // order.
        PlaylistAdapter adapter = new PlaylistAdapter(mActivity, data, itemWidth, 1);
        adapter.setOnItemClickListener(item -> mActivity.openPlaylist(item));
        return adapter;
    }

    @Override
    public void setupLayout() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        // Uses the same half-screen formula as the grid screens although the list has one column;
        // no recycler padding is set here.
        itemWidth = (int) ((mActivity.getScreenWidth() - margin * 3) / 2F);
        //Setup recyclerview
        mActivity.setUpRecyclerViewAsListView(mRecyclerView);
    }

    @Override
    public void refresh(boolean firstTime, boolean showLoading) {
        if (firstTime) {
            // Load-more is switched off on the first refresh because all playlists arrive in one
            // query.
            mRecyclerView.setLoadingMore(false);
        }
        if (showLoading) {
            mRecyclerView.setVisibility(View.GONE);
            showProgress(true);
        }
        // Resets paging to the first page, since each refresh reloads every playlist.
        mRecyclerView.setCurrentPage(0);
        //Query firebase for playlists
        FirebaseQueryHelper.queryAll("YOUR_FIREBASE_DATABASE_URL", "playlists", PlaylistModel.class, new ListCallback<PlaylistModel>() {//Callback
            @Override
            public void onData(ArrayList<PlaylistModel> result) {
                // The shuffle runs on a pool thread, so each refresh lists the playlists in a new
                // random order.
                ThreadPoolManager.getInstance().getThreadPool().execute(() -> {
                    //shuffle playlists
                    try {
                        if (result != null && result.size() > 0) {
                            Collections.shuffle(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // View updates are posted back to the UI thread because this block runs on a
                    // pool thread.
                    mActivity.runOnUiThread(() -> {
                        showProgress(false);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        showData(result);
                    });
                });
            }

            @Override
            public void onError(DatabaseError databaseError) {
                // Shows the no-data message unless the network is down, in which case the
                // lost-connection message is shown.
                int textId = R.string.title_no_data;
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    textId = R.string.info_lose_internet;
                }
                showResult(textId);
            }
        });
    }

    @Override
    public ResultModel<PlaylistModel> loadFromNetwork() {
        return null;
    }
}
