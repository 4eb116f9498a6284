package me.dwnld.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

/**
 * Endless scrolling: when the list is scrolled near its end, asks the listener for the next page
 * and waits until the item count grows before asking again.
 */
public abstract class PagingScrollListener extends ScrollListenerWrapper {

    /**
     * Never loads anything, for layouts without paging.
     */
    public static final PagingScrollListener EMPTY_LISTENER = new PagingScrollListener() {
        @Override
        protected boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            return false;
        }
    };

    /**
     * How many items before the end the next page is asked for.
     */
    protected int visibleThreshold = 5;
    protected int currentPage = 0;
    protected int previousTotalItemCount = 0;
    protected boolean loading = false;
    protected int startingPageIndex = 0;

    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onItemsScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        onItemsScrolled(layoutManager.findFirstVisibleItemPosition(), layoutManager.getChildCount(),
                layoutManager.getItemCount());
    }

    private void onItemsScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A shrunken list was replaced, so counting starts again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        // The asked-for page has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        if (!loading && shouldLoadMore(firstVisibleItem, visibleItemCount, totalItemCount)) {
            loading = true;
            previousTotalItemCount = totalItemCount;
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore(currentPage + 1, totalItemCount);
            }
        }
    }

    protected boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        return firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }
}
