/*
 * Shows featured videos in a two-column grid, read from the Firebase "videos" node in one query
 * instead of in pages. refresh replaces the base loading: it queries Firebase, shuffles the result
 * on a worker thread, then hides the progress indicator and hands the list to showData on the UI
 * thread. getDataFromCache and loadFromNetwork both return null, so refresh is the only place this
 * class supplies data.
 */
package com.renvavel.carcrash.fragment;

import android.view.View;

import com.google.firebase.database.DatabaseError;
import com.renvavel.carcrash.R;
import com.renvavel.carcrash.adapter.KidsVideoAdapter;
import com.renvavel.carcrash.model.ResultModel;
import com.renvavel.carcrash.model.VideoModel;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.CarCrashAdapter;
import unnamed.FirebaseQueryHelper;
import unnamed.ListCallback;
import unnamed.NetworkUtils;
import unnamed.ThreadPoolManager;

public class FragmentFeatured extends CarCrashListFragment<VideoModel> {

    private int itemWidth;

    @Override
    public CarCrashAdapter createAdapter(ArrayList<VideoModel> data) {
        KidsVideoAdapter adapter = new KidsVideoAdapter(mActivity, data, 2, itemWidth);
        adapter.setOnItemClickListener(item -> mActivity.playVideo(data, item));
        return adapter;
    }

    @Override
    public void setupLayout() {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        itemWidth = (int) ((mActivity.getScreenWidth() - margin * 3) / 2F);
        //Setup recyclerview
        mActivity.setUpRecyclerViewAsGridView(mRecyclerView, 2);
        mRecyclerView.setPadding(margin / 2, margin / 2, margin / 2, 0);
    }

    @Override
    public void refresh(boolean firstTime, boolean showLoading) {
        if (firstTime) {
            // Load-more is switched off on the first refresh because the whole list arrives in one
            // query.
            mRecyclerView.setLoadingMore(false);
        }
        if (showLoading) {
            mRecyclerView.setVisibility(View.GONE);
            showProgress(true);
        }
        // Resets paging to the first page, since each refresh reloads the full list.
        mRecyclerView.setCurrentPage(0);
        //Query firebase for videos
        FirebaseQueryHelper.queryAll("YOUR_FIREBASE_DATABASE_URL", "videos", VideoModel.class, new ListCallback<VideoModel>() {//Callback
            @Override
            public void onData(ArrayList<VideoModel> result) {
                // The shuffle runs on a pool thread, and each refresh shows the videos in a new
                // random order.
                ThreadPoolManager.getInstance().getThreadPool().execute(() -> {
                    //shuffle videos
                    try {
                        if (result != null && result.size() > 0) {
                            // Shuffles the same list that is later passed to showData.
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
    public ArrayList<VideoModel> getDataFromCache() {
        // Returning null means nothing is shown from cache before the Firebase query answers.
        return null;
    }

    @Override
    public ResultModel<VideoModel> loadFromNetwork() {
        return null;
    }
}
