/*
 * Lays out the table of contents on a ParallaxListView with a parallax header. initAdapter builds
 * an ArticleCardsAdapter from the articles left after the top three, sets it on the list and
 * returns it. Header views are added either as plain list headers or as parallaxed ones.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.View;

import com.nirhart.parallaxscroll.views.ParallaxListView;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.tocadapters.ArticleCardsAdapter;
import me.dwnld.toc.tocadapters.TOCAdapter;

public class ArticleCardsView extends BaseTocView<ParallaxListView> {

    public ArticleCardsView(ParallaxListView listView) {
        super(listView);
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList<Article> articles) {
        // The skip count is 0 only when no channel is current and the branded header is on; in
        // every other case it is 3.
        int itemsToSkip = (ChannelManager.getInstance().getCurrentChannel() == null
                && StyleInfo.isShowBrandedHeader()) ?
                0 : 3;
        BaseTableOfContentAdapter adapter = new ArticleCardsAdapter(
                R.layout.item_card_toc_layout,
                getArticlesWithoutFirstThree(articles),
                context,
                mainView,
                articles,
                itemsToSkip);
        mainView.setAdapter(adapter);

        return adapter;
    }

    @Override
    public Type getType() {
        return Type.ParallaxHeader;
    }

    @Override
    public void setHeaderView(View view, boolean brandedHeader) {
        super.setHeaderView(view, brandedHeader);

        // A branded header scrolls as a plain list header, while any other header gets the
        // parallax effect.
        if (brandedHeader)
            mainView.addHeaderView(view);
        else
            mainView.addParallaxedHeaderView(view);
    }

    @Override
    public void removeHeaderView(View headerView) {
        super.removeHeaderView(headerView);

        mainView.removeHeaderView(headerView);
    }
}
