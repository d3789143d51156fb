package com.branenex.romanticvideostatuswallpaperimagedp.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the list is scrolled to within visibleThreshold
 * items of its end, and not again until that page has grown the list.
 */
public abstract class EndlessRecyclerListener extends RecyclerView.OnScrollListener {

    /**
     * Loading starts once the last visible item is within 5 positions of the end.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so nothing fires until the first page has grown the list above 0 items.
     */
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    public EndlessRecyclerListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // A shorter list means it was cleared and refilled: count pages from the start again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // If the list was emptied, this waits for the first page again. A shorter but
            // non-empty list can trigger a load at once.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example with 20 items: the last visible position 15 gives 15+5=20, not above 20.
        // Position 16 fires page 1, since currentPage starts at 0.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // This stays true until the item count grows. A load that adds nothing therefore stops
            // further calls.
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
