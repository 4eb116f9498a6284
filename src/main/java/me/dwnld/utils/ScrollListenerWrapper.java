package me.dwnld.utils;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

/**
 * One scroll listener for both list kinds: it can be set on an AbsListView and added to a
 * RecyclerView. Every callback does nothing here.
 */
public class ScrollListenerWrapper extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
