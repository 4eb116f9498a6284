/*
 * Base for the table-of-contents views: it wraps one main view and builds its adapter through
 * initAdapter. A single scroll wrapper is attached to the main view and passes every scroll event
 * on to an optional paging listener and an optional blur listener, both of which can be swapped or
 * cleared at any time. Subclasses may add or remove header views and trim the first three articles
 * off a list. The inner BaseLockHolder reads the isLockedChannel flag on the enclosing view to
 * decide whether each item shows a lock badge.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.utils.PagingScrollListener;
import me.dwnld.utils.ScrollListenerWrapper;

public abstract class BaseTocView<T extends View> {
    /**
     * The list or RecyclerView that subclasses fill, and the one that receives the scroll wrapper.
     */
    protected T mainView;

    private PagingScrollListener mPagingListener;
    private FragmentTableOfContent.BlurListener mBlurListener;
    /**
     * State shared by every BaseLockHolder of this view. It is only rewritten while a channel is
     * current, so otherwise it keeps its last value, which starts as false.
     */
    public boolean isLockedChannel = false;

    /**
     * Each override calls super first and then forwards the event to whichever listeners are set;
     * the null checks let clearListeners detach them without touching the main view.
     */
    private final ScrollListenerWrapper mScrollListener = new ScrollListenerWrapper() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);

            if (mPagingListener != null)
                mPagingListener.onScrollStateChanged(view, scrollState);

            if (mBlurListener != null)
                mBlurListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            if (mPagingListener != null)
                mPagingListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            if (mBlurListener != null)
                mBlurListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mPagingListener != null)
                mPagingListener.onScrolled(recyclerView, dx, dy);

            if (mBlurListener != null)
                mBlurListener.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (mPagingListener != null)
                mPagingListener.onScrollStateChanged(recyclerView, newState);

            if (mBlurListener != null)
                mBlurListener.onScrollStateChanged(recyclerView, newState);
        }
    };

    public BaseTocView(T mainView) {
        this.mainView = mainView;
        // An AbsListView takes the wrapper as its only scroll listener, a RecyclerView adds it
        // next to any others, and any other view type gets no scroll events at all.
        if (mainView instanceof AbsListView) {
            ((AbsListView) mainView).setOnScrollListener(mScrollListener);
        } else if (mainView instanceof RecyclerView) {
            ((RecyclerView) mainView).addOnScrollListener(mScrollListener);
        }
    }

    public abstract TOCAdapter initAdapter(Context context, ArrayList<Article> articles);

    public Type getType() {
        return Type.Simple;
    }

    public T getMainView() {
        return mainView;
    }

    /**
     * Subclasses attach header views here; brandedHeader tells them which kind of header is being
     * added.
     */
    public void setHeaderView(View view, boolean brandedHeader) {
        // for overriding
    }

    public void removeHeaderView(View headerView) {
        // for overriding
    }

    /**
     * Once cleared, scroll events still reach the wrapper but are no longer passed on to anyone.
     */
    public void clearListeners() {
        mPagingListener = null;
        mBlurListener = null;
    }

    public void setPagingScrollListener(PagingScrollListener pagingScrollListener) {
        mPagingListener = pagingScrollListener;
    }

    public PagingScrollListener getPagingScrollListener() {
        return mPagingListener;
    }

    public void setBlurListener(FragmentTableOfContent.BlurListener blurListener) {
        mBlurListener = blurListener;
    }

    /**
     * Always returns a new list, so the caller's list is never changed.
     */
    public ArrayList<Article> getArticlesWithoutFirstThree(ArrayList<Article> articles) {
        ArrayList<Article> articlesWithoutFirstThree = new ArrayList<>();
        articlesWithoutFirstThree.addAll(articles);
        // With the branded header on, nothing is trimmed and the copy holds every article.
        if (!StyleInfo.isShowBrandedHeader()) {
            // Five articles leave the last two; three or fewer leave an empty list, because the
            // first three are treated as already shown elsewhere.
            if (articles.size()
                    > 3) {

                articlesWithoutFirstThree.remove(0);
                articlesWithoutFirstThree.remove(0);
                articlesWithoutFirstThree.remove(0);
            } else {
                articlesWithoutFirstThree.clear();
            }
        }
        return articlesWithoutFirstThree;
    }

    public enum Type {
        Simple,
        Header,
        ParallaxHeader
    }

    /**
     * Being an inner class, each holder reads and writes isLockedChannel on its enclosing view.
     */
    protected abstract class BaseLockHolder {
        @Bind(R.id.article_lock)
        ImageView articleLock;

        public BaseLockHolder(View rootView) {
            // The article_lock field must be bound before the badge is drawn below.
            ButterKnife.bind(this, rootView);

            // With no current channel the flag is left as it was, so the badge follows the last
            // premium check made on this view.
            if (ChannelManager.getInstance().getCurrentChannel() != null)
                isLockedChannel = ChannelManager.getInstance().isCurrentChannelPremium();

            drawArticleLock(articleLock);
        }

        public void drawArticleLock(ImageView articleLock) {
            if (isLockedChannel) {
                setLockForArticle(articleLock);
            } else {
                articleLock.setVisibility(View.GONE);
            }
        }

        /**
         * Draws the badge whatever isLockedChannel says, for items that are locked even though
         * their channel is not.
         */
        public void forceDrawArticleLock(ImageView articleLock) {
            articleLock.setVisibility(View.VISIBLE);
            setLockForArticle(articleLock);
        }

        /**
         * Always tints white, whatever the theme, and needs the badge background to be a
         * GradientDrawable, as the cast requires.
         */
        private void setLockForArticle(ImageView articleLock) {
            articleLock.setVisibility(View.VISIBLE);
            articleLock.setColorFilter(articleLock.getContext().getResources().getColor(android.R.color.white),
                    PorterDuff.Mode.SRC_ATOP);
            ((GradientDrawable) articleLock.getBackground())
                    .setColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
            articleLock.getBackground().setAlpha(articleLock.getContext().getResources().getInteger(R.integer.lock_alpha));
        }
    }
}
