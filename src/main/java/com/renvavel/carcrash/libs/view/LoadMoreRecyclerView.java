/*
 * Two flags gate requests. loadingMore is the owner's on switch, and waiting blocks repeats after
 * a request; setLoadingMore sets the first and clears the second. Only the owner sets currentPage,
 * so the page asked for moves on only after the owner records a loaded page.
 */
package com.renvavel.carcrash.libs.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Asks its listener for page currentPage + 1 once the last item shows, while load more is on. One
 * request at a time: the next waits for setLoadingMore.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private boolean loadingMore;
    private boolean waiting;
    private int currentPage;
    private OnLoadMoreListener listener;

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        this.waiting = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // GridLayoutManager extends LinearLayoutManager, so grids qualify; any other layout
        // manager never triggers a load.
        if (loadingMore && !waiting && listener != null && getAdapter() != null
                && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            waiting = true;
            // With currentPage 1 the listener is asked for page 2, and later scrolls ask for
            // nothing until setLoadingMore is called.
            listener.onLoadMore(currentPage + 1);
        }
    }
}
