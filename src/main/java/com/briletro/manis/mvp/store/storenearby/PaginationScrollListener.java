/*
 * On every scroll event it reads the layout manager's counts and calls loadNextPage when the last
 * item is on screen.
 */
package com.briletro.manis.mvp.store.storenearby;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled to its last row, unless a page is loading or the
 * last page has come.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Example: with 20 items, 5 visible and the first visible at 15, 5 + 15 = 20 >= 20, so
            // the next page is asked for; an empty list reports -1 as the first position and never
            // triggers a load.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                // This fires on each scroll event while the list is at its end, so isLoading must
                // become true inside loadNextPage to stop repeated requests.
                loadNextPage();
            }
        }
    }

    protected abstract void loadNextPage();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
