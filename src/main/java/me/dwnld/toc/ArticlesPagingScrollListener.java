/*
 * Refreshes a table-of-contents adapter after each fetched page by giving it the channel's whole
 * article list, which the base class has already extended, instead of only the new page.
 */
package me.dwnld.toc;

import java.util.ArrayList;

import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.toc.tocadapters.TOCAdapter;

public class ArticlesPagingScrollListener extends BaseArticlesPagingScrollListener {
    private final TOCAdapter mTocAdapter;

    public ArticlesPagingScrollListener(Channel channel, TOCAdapter tocAdapter) {
        super(channel);
        mTocAdapter = tocAdapter;
    }

    @Override
    protected void onNextPageFetched(Channel channel, ArrayList<Article> nextPageArticles) {
        // The adapter may be null; the channel still grows, and only the redraw is skipped.
        if (mTocAdapter != null) {
            mTocAdapter.setData(channel.getArticles());
            mTocAdapter.notifyDataSetChanged();
        }
    }
}
