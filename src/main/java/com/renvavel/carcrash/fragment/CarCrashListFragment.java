/*
 * Subclasses supply the adapter, the network load and the layout. They may also override the hooks
 * for cache, arguments and paging, whose defaults give a network-only list with no paging.
 * onViewCreated wires refresh and load-more and runs the first refresh. Both loads run on
 * ThreadPoolManager's pool and hand their results to the UI thread through mActivity. refresh
 * passes a whole list to showData, and loadMore appends to that same list, mListDatas.
 */
package com.renvavel.carcrash.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavel.carcrash.CarCrashFragmentActivity;
import com.renvavel.carcrash.R;
import com.renvavel.carcrash.libs.view.CircularProgressBar;
import com.renvavel.carcrash.libs.view.LoadMoreRecyclerView;
import com.renvavel.carcrash.model.ResultModel;

import java.util.ArrayList;

import unnamed.CarCrashAdapter;
import unnamed.NetworkUtils;
import unnamed.ThreadPoolManager;

/**
 * A pull-to-refresh list. The first load takes the cache when it has items, else the network, off
 * the UI thread; scrolling to the end appends the next page while the subclass allows it.
 */
public abstract class CarCrashListFragment<T> extends Fragment {
    public static final int PAGE_SIZE = 16;

    public CarCrashFragmentActivity mActivity;
    public LoadMoreRecyclerView mRecyclerView;
    public SwipeRefreshLayout mRefreshLayout;
    private CircularProgressBar mProgressBar;
    private TextView mTvResult;

    private ArrayList<T> mListDatas;
    private CarCrashAdapter mAdapter;

    public abstract CarCrashAdapter createAdapter(ArrayList<T> data);

    public abstract ResultModel<T> loadFromNetwork();

    public abstract void setupLayout();

    public ArrayList<T> getDataFromCache() {
        return null;
    }

    public boolean hasNextPage(int requestPage) {
        return false;
    }

    public boolean isLoadMoreEnabled(int actualResult) {
        return false;
    }

    public ResultModel<T> loadPage(int page, int pageSize) {
        return null;
    }

    public void readArguments() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        mRefreshLayout = root.findViewById(R.id.refresh_layout);
        mRecyclerView = root.findViewById(R.id.list_datas);
        mProgressBar = root.findViewById(R.id.progressBar_loading);
        mTvResult = root.findViewById(R.id.tv_no_result);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (CarCrashFragmentActivity) getActivity();
        // Arguments are read first so that setupLayout and the loaders run with them already in
        // place.
        readArguments();
        setupLayout();
        // A swipe passes firstTime false, so it always goes to the network and leaves the current
        // list on screen until the result arrives.
        mRefreshLayout.setOnRefreshListener(() -> refresh(false, false));
        mRecyclerView.setOnLoadMoreListener(this::loadMore);
        refresh(true, true);
    }

    public void refresh(boolean firstTime, boolean showLoading) {
        if (showLoading) {
            mRecyclerView.setVisibility(View.GONE);
            showProgress(true);
        }
        // Turns paging off and clears LoadMoreRecyclerView's waiting flag while the refresh runs;
        // showData turns paging back on.
        mRecyclerView.setLoadingMore(false);
        ThreadPoolManager.getInstance().getThreadPool().execute(() -> {
            ArrayList<T> cached = firstTime ? getDataFromCache() : null;
            // A null or empty cache falls through to loadFromNetwork; a non-empty one skips the
            // network and leaves result null.
            ResultModel<T> result = cached == null || cached.isEmpty() ? loadFromNetwork() : null;
            ArrayList<T> data = result != null ? result.getListModels() : cached;
            mActivity.runOnUiThread(() -> {
                showProgress(false);
                mRefreshLayout.setRefreshing(false);
                // Cached pages count as loaded, so paging goes on after the last of them.
                mRecyclerView.setCurrentPage(result == null && data != null ? (data.size() - 1) / PAGE_SIZE : 0);
                showData(data);
            });
        });
    }

    private void loadMore(int page) {
        // Answering false turns paging off until a refresh's showData turns it on again.
        if (!hasNextPage(page)) {
            mRecyclerView.setLoadingMore(false);
            return;
        }
        ThreadPoolManager.getInstance().getThreadPool().execute(() -> {
            ResultModel<T> result = loadPage(page, PAGE_SIZE);
            ArrayList<T> items = result != null ? result.getListModels() : null;
            mActivity.runOnUiThread(() -> {
                // A failed or empty page, or a list that was never shown, leaves the data and the
                // current page unchanged.
                if (items != null && items.size() > 0 && mListDatas != null) {
                    int start = mListDatas.size();
                    // When the adapter keeps the list it was given, as BaseRecyclerAdapter does,
                    // appending here and notifying the inserted range is enough to show the new
                    // rows.
                    mListDatas.addAll(items);
                    mAdapter.notifyItemRangeInserted(start, items.size());
                    mRecyclerView.setCurrentPage(page);
                }
                // Paging is turned back on or ended from the page's size; a failed page asks the
                // subclass with 0.
                mRecyclerView.setLoadingMore(isLoadMoreEnabled(items != null ? items.size() : 0));
            });
        });
    }

    public void showProgress(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or missing list shows the no-data text, or the lost-internet one when offline.
     */
    public void showData(ArrayList<T> data) {
        if (data == null || data.isEmpty()) {
            // The message is chosen from connectivity at display time, not from the reason the
            // load failed.
            showResult(NetworkUtils.isNetworkAvailable(mActivity) ? R.string.title_no_data : R.string.info_lose_internet);
            return;
        }
        mListDatas = data;
        // Every shown result gets a new adapter over the new list, dropping any rows that earlier
        // pages appended.
        mAdapter = createAdapter(data);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvResult.setVisibility(View.GONE);
        mRecyclerView.setLoadingMore(isLoadMoreEnabled(data.size()));
    }

    public void showResult(int textId) {
        showProgress(false);
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.setVisibility(View.GONE);
        mTvResult.setText(textId);
        mTvResult.setVisibility(View.VISIBLE);
    }
}
