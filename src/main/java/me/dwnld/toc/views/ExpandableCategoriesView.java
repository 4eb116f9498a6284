/*
 * Lists channels as expandable categories in a RecyclerView, leaving out channels that have no
 * articles. The two initAdapter variants each set up a linear layout with dividers and their own
 * adapter, and route article clicks to ActivityMain. After the next layout pass they find the
 * current channel in the filtered list, then scroll to it and expand it in two posted steps, in
 * opposite orders. The variants also differ in the paging listener they install.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.IChannelArticleInterface;
import me.dwnld.toc.tocadapters.ExpandableCategoriesOneRecyclerAdapter;
import me.dwnld.toc.tocadapters.ExpandableCategoriesTwoRecyclerAdapter;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.utils.DividerItemDecoration;
import me.dwnld.utils.PagingScrollListener;

public class ExpandableCategoriesView extends BaseTocView<RecyclerView> {
    public ExpandableCategoriesView(RecyclerView mainView) {
        super(mainView);
    }

    @Override
    public Type getType() {
        return Type.Simple;
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList articles) {
        return null;
    }

    /**
     * The RecyclerView's context must be an ActivityMain, because the click callback casts it to
     * one to open the articles screen.
     */
    public void initAdapter(@NonNull final ArrayList<Channel> channelsData, @Nullable final Channel currentChannel) {
        final RecyclerView currentRecyclerView = getMainView();
        final Context context = currentRecyclerView.getContext();
        ExpandableCategoriesOneRecyclerAdapter.CategoriesOneArticleClickCallback categoriesOneArticleClickCallback
                = new ExpandableCategoriesOneRecyclerAdapter.CategoriesOneArticleClickCallback() {
            @Override
            public void onArticleClicked(int articlePosition, ArrayList<Article> articles) {
                ((ActivityMain) context).startArticlesFragment(articlePosition, articles);
            }
        };

        // Positions from here on are indexes into this filtered list, the same list the adapter
        // shows.
        final ArrayList<IChannelArticleInterface> filteredArticles = filterChannelsWithoutArticlesForInterface(channelsData);
        final ExpandableCategoriesOneRecyclerAdapter expandableCategoriesOneRecyclerAdapter
                = new ExpandableCategoriesOneRecyclerAdapter(filteredArticles, categoriesOneArticleClickCallback);
        currentRecyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        currentRecyclerView.setLayoutManager(
                new LinearLayoutManager(context));
        currentRecyclerView.setAdapter(expandableCategoriesOneRecyclerAdapter);
        // Posting defers the lookup until the adapter and layout manager are attached and laid
        // out.
        currentRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // indexOf uses Channel equality; a null or absent current channel gives -1, and
                // nothing is scrolled or expanded.
                final int position = filteredArticles.indexOf(currentChannel);
                if(position >= 0) {
                    ((LinearLayoutManager) currentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    // The scroll happens first, and the expansion waits one more post so the row
                    // is laid out at the top before it opens.
                    currentRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            expandableCategoriesOneRecyclerAdapter.expandArticles((Channel) filteredArticles.get(position),
                                    position);
                        }
                    });
                }

            }
        });
        // This layout does no paging, so the empty listener takes the place of any earlier one.
        setPagingScrollListener(PagingScrollListener.EMPTY_LISTENER);
    }

    /**
     * Same setup as initAdapter, but with the second category adapter, the opposite scroll and
     * expand order, and that adapter's own paging listener.
     */
    public void initAdapter2(ArrayList<Channel> channelsData, final Channel currentChannel) {
        final RecyclerView currentRecyclerView = getMainView();
        final Context context = currentRecyclerView.getContext();
        ExpandableCategoriesTwoRecyclerAdapter.CategoriesTwoArticleClickCallback categoriesTwoArticleClickCallback =
                new ExpandableCategoriesTwoRecyclerAdapter.CategoriesTwoArticleClickCallback() {
            @Override
            public void articlesClicked(int articlePosition, ArrayList<Article> articles) {
                ((ActivityMain) context).startArticlesFragment(articlePosition, articles);
            }
        };

        final ArrayList<IChannelArticleInterface> filteredArticles = filterChannelsWithoutArticlesForInterface(channelsData);
        final ExpandableCategoriesTwoRecyclerAdapter expandableCategoriesTwoRecyclerAdapter
                = new ExpandableCategoriesTwoRecyclerAdapter(filteredArticles,
                categoriesTwoArticleClickCallback);

        currentRecyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        currentRecyclerView.setLayoutManager(
                new LinearLayoutManager(context));
        currentRecyclerView.setAdapter(expandableCategoriesTwoRecyclerAdapter);
        currentRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int position = filteredArticles.indexOf(currentChannel);
                if(position >= 0) {
                    // Here the channel is expanded first, and the next post then scrolls its row
                    // to the top after the expanded rows are laid out.
                    expandableCategoriesTwoRecyclerAdapter.expandArticles((Channel) filteredArticles.get(position), position);
                    currentRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) currentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        }
                    });
                }

            }
        });

        // Scroll events from the wrapper now reach this adapter's paging listener.
        setPagingScrollListener(expandableCategoriesTwoRecyclerAdapter.getPagingListener());
    }

    @NonNull
    private ArrayList<IChannelArticleInterface> filterChannelsWithoutArticlesForInterface(@NonNull ArrayList<Channel> channelsData) {
        ArrayList<IChannelArticleInterface> filteredArticles = new ArrayList<>();
        for (Channel channel : channelsData) {
            // Channels with 2, 0 and 5 articles keep their order and become a two-entry list. A
            // channel whose article list is null would throw here.
            if (channel.getArticles().size() > 0) {
                filteredArticles.add(channel);
            }
        }
        return filteredArticles;
    }
}
