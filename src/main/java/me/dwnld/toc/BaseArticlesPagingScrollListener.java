/*
 * Turns scroll-driven load-more events into requests for a channel's next page of articles. The
 * constructor registers the object as its own load-more listener. onLoadMore reads the channel's
 * next-page link and calls the API. On success it updates the shared channel's link, appends the
 * returned articles and then calls the subclass hook onNextPageFetched. mNextPage remembers the
 * last link requested, so repeated scroll events for one link send a single request.
 */
package me.dwnld.toc;

import android.widget.Toast;

import java.util.ArrayList;

import me.dwnld.App;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.utils.DLog;
import me.dwnld.utils.PagingScrollListener;
import me.dwnld.utils.Utils;

public abstract class BaseArticlesPagingScrollListener extends PagingScrollListener implements PagingScrollListener.OnLoadMoreListener {
    private static final String TAG = Utils.createLogTag(BaseArticlesPagingScrollListener.class);
    /**
     * Last next-page link sent to the API; compared with the channel's current link to drop
     * duplicate requests, and cleared on failure.
     */
    protected String mNextPage;

    public BaseArticlesPagingScrollListener(Channel channel) {
        super();
        mChannel = channel;
        setOnLoadMoreListener(this);
    }

    protected Channel mChannel;

    @Override
    public final void onLoadMore(final int page, int totalItemsCount) {
        DLog.d(TAG, "onLoadMore(" + page + ", " + totalItemsCount + ")");
        // Fetches only when there is a channel whose next-page link is non-null and differs from
        // the last one requested; e.g. two scroll events while link "p2" is pending give one call,
        // because the first sets mNextPage to "p2".
        if (mChannel != null && mChannel.getNextPage() != null && !mChannel.getNextPage().equals(mNextPage)) {
            mNextPage = mChannel.getNextPage();
            DLog.d(TAG, "next page: " + mNextPage);
            String url = mChannel.getNextPage().trim();
            // A single leading slash is removed before the call, e.g. "/channels/5?page=2" becomes
            // "channels/5?page=2".
            if (url.startsWith("/")) {
                url = url.substring(1, url.length());
            }
            ApiHelper.getApi().getChannelArticles(url, new ApiCallback<Channel>() {
                @Override
                public void onSuccess(Channel result) {
                    // The response's link replaces the channel's, so the next onLoadMore asks for
                    // the following page; a null link stops paging because the guard needs a
                    // non-null link.
                    mChannel.setNextPage(result.getNextPage());
                    mChannel.addArticles(result.getArticles());
                    onNextPageFetched(mChannel, result.getArticles());
                }

                @Override
                public void onFailure(Throwable error) {
                    // mNextPage and loading are reset on failure, so scrolling again retries the
                    // same page.
                    mNextPage = null;
                    loading = false;
                    Toast.makeText(App.getInstance(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Runs after the channel already holds the new articles; nextPageArticles is just the page
     * fetched.
     */
    protected abstract void onNextPageFetched(Channel channel, ArrayList<Article> nextPageArticles);

    @Override
    protected boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The decision is the parent's, unchanged; this override only logs it.
        boolean shouldLoadMore = super.shouldLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
        DLog.d(TAG, "shouldLoadMore(" + firstVisibleItem + ", " + visibleItemCount + ", " + totalItemCount + ") == " + shouldLoadMore);
        return shouldLoadMore;
    }
}
