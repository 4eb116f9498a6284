/*
 * Shows channels as a vertical list of header rows; tapping a header inserts a row right below it
 * with that channel's articles in a horizontal list, and tapping again removes it. The adapter and
 * its inner classes share mChannelsWithArticlesList, which header clicks change and which article
 * rows read by position to find their channel. Each article row builds a nested adapter and a
 * scroll listener that pages in more articles, and an article tap reports its index in the
 * channel's article list to CategoriesOneArticleClickCallback. onAttachedToRecyclerView must run
 * before any expansion, since it stores the layout manager used to scroll.
 */
package me.dwnld.toc.tocadapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.App;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.IChannelArticleInterface;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.BaseArticlesPagingScrollListener;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.view.AutoLoadTextView;

public class ExpandableCategoriesOneRecyclerAdapter extends RecyclerView.Adapter<ExpandableCategoriesOneRecyclerAdapter.BaseExpandableCategoriesOneViewHolder> {


    /**
     * View type ids; the values only have to differ from each other and from the default 0 that
     * super.getItemViewType returns for any other item.
     */
    private static final int CHANNEL_VIEW = 291;
    private static final int ARTICLES_VIEW = 69;

    /**
     * Held by reference, so the caller's list changes as rows are expanded and collapsed;
     * expandArticles places a channel's ArticlesList at i + 1, the slot that the click and lookup
     * code checks.
     */
    ArrayList<IChannelArticleInterface> mChannelsWithArticlesList;
    /**
     * Null until onAttachedToRecyclerView runs; expandArticles calls scrollToPosition on it.
     */
    RecyclerView.LayoutManager mLayoutManager;
    private CategoriesOneArticleClickCallback mCategoriesOneArticleClickCallback;
    /**
     * Added to the 18sp base headline size; e.g. a delta of 2 gives 20sp.
     */
    private long mHeadlineFontSizeDelta;
    private int mHeadlineLineHeightDelta;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mLayoutManager = recyclerView.getLayoutManager();
    }

    public ExpandableCategoriesOneRecyclerAdapter(ArrayList<IChannelArticleInterface> channelsWithArticles, CategoriesOneArticleClickCallback categoriesOneArticleClickCallback) {
        this.mChannelsWithArticlesList = channelsWithArticles;
        mCategoriesOneArticleClickCallback = categoriesOneArticleClickCallback;
        // Style deltas are read once here, so a later style change does not reach rows this
        // adapter binds.
        mHeadlineFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();
        mHeadlineLineHeightDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize();


    }

    @Override
    public BaseExpandableCategoriesOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseExpandableCategoriesOneViewHolder holder;
        View currentItemView = null;

        if (viewType == CHANNEL_VIEW) {
            currentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_two_channel_header_item, parent, false);
            holder = new ExpandableOneChannelViewHolder(currentItemView);
        } else if (viewType == ARTICLES_VIEW) {
            currentItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_one_articles_child_item, parent, false);
            holder = new ExpandableOneArticlesViewHolder(currentItemView);
        } else {
            holder = new BaseExpandableCategoriesOneViewHolder(currentItemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseExpandableCategoriesOneViewHolder baseExpandableOneViewHolder, int position) {

        // The casts below rely on getItemViewType having classified the same item, so each branch
        // only runs for its own row kind.
        IChannelArticleInterface channelArticlesInterface = mChannelsWithArticlesList.get(position);
        if (getItemViewType(position) == CHANNEL_VIEW) {
            Channel currentChannel = (Channel) channelArticlesInterface;
            ExpandableOneChannelViewHolder expandableOneChannelViewHolder = (ExpandableOneChannelViewHolder) baseExpandableOneViewHolder;
            // The channel is stored so that a click on this reused holder acts on the channel it
            // now shows.
            expandableOneChannelViewHolder.setCurrentChannel(currentChannel);
            loadChannelImage(currentChannel, expandableOneChannelViewHolder);
            expandableOneChannelViewHolder.channelName.setText(currentChannel.getName());
            setHeadlineParameters(expandableOneChannelViewHolder.channelName);
            // Premium channels get the lock drawn; others have it hidden, since a recycled holder
            // may still show a lock from a premium channel.
            if (Channel.TYPE_PREMIUM.equals(currentChannel.getType())) {
                expandableOneChannelViewHolder.forceDrawArticleLock(expandableOneChannelViewHolder.articleLock);
            } else {
                expandableOneChannelViewHolder.articleLock.setVisibility(View.GONE);
            }
        }

        if (getItemViewType(position) == ARTICLES_VIEW) {
            ArticlesList articlesListViewHolder = (ArticlesList) channelArticlesInterface;
            ExpandableOneArticlesViewHolder expandableOneArticlesViewHolder = (ExpandableOneArticlesViewHolder) baseExpandableOneViewHolder;
            // The row position is passed because the nested adapter reads its channel from
            // position - 1.
            expandableOneArticlesViewHolder.setArticlesList(articlesListViewHolder, position);
        }

    }


    private void loadChannelImage(Channel currentChannel, ExpandableOneChannelViewHolder expandableTwoChannelViewHolder) {
        if (currentChannel.getThumbnailUrl() != null) {
            ImageLoader.getInstance().displayImage(currentChannel.getThumbnailUrl(), expandableTwoChannelViewHolder.channelImage);
        } else {
            // With no thumbnail the first article's image is used; with an empty article list no
            // image uri is given.
            ImageLoader.getInstance().displayImage(currentChannel.getArticles().isEmpty() ? null : currentChannel.getArticles().get(0).getImageUrl(), expandableTwoChannelViewHolder.channelImage);
        }
    }

    private void setHeadlineParameters(TextView headline) {
        // setLineSpacing adds mHeadlineLineHeightDelta pixels per line with a multiplier of 1; a
        // delta of 0 keeps the default spacing.
        headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + mHeadlineFontSizeDelta);
        headline.setLineSpacing(mHeadlineLineHeightDelta, 1);
    }


    @Override
    public int getItemCount() {
        return mChannelsWithArticlesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Channel maps to CHANNEL_VIEW and ArticlesList to ARTICLES_VIEW; anything else gets the
        // default type and the base holder.
        return (mChannelsWithArticlesList.get(position) instanceof Channel ? CHANNEL_VIEW : mChannelsWithArticlesList.get(position) instanceof ArticlesList ? ARTICLES_VIEW : super.getItemViewType(position));
    }

    /**
     * Inserts the channel's articles row right below its header and scrolls to it; e.g. a header
     * at 3 puts the row at 4 and moves every later row down by one. The caller must have checked
     * that no articles row already follows, or a second one is inserted.
     */
    public void expandArticles(Channel currentChannel, int currentChannelPosition) {
        mChannelsWithArticlesList.add(currentChannelPosition + 1, new ArticlesList(currentChannel.getArticles(), currentChannel));
        notifyItemInserted(currentChannelPosition + 1);
        mLayoutManager.scrollToPosition(currentChannelPosition + 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseExpandableCategoriesOneViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Detaching clears the articles row's scroll listener, so it is restored here each time
        // the row comes back on screen.
        if (holder instanceof ExpandableOneArticlesViewHolder) {
            ExpandableOneArticlesViewHolder articlesHolder = (ExpandableOneArticlesViewHolder) holder;
            articlesHolder.articlesRecyclerView.setOnScrollListener(articlesHolder.pagingScrollListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseExpandableCategoriesOneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Lets each holder release what it set up; for articles rows this removes the paging
        // listener, so a detached list stops paging.
        holder.clear();
    }

    class ExpandableOneChannelViewHolder extends BaseExpandableCategoriesOneViewHolder implements View.OnClickListener {

        @Bind(R.id.expandable_two_channel_image)
        ImageView channelImage;
        @Bind(R.id.expandable_two_channel_name)
        AutoLoadTextView channelName;
        @Bind(R.id.expandable_two_btn_expand_articles)
        ImageView channelArticlesExpandButton;
        Channel currentChannel;
        RelativeLayout.LayoutParams layoutParams;

        public ExpandableOneChannelViewHolder(View itemView) {
            super(itemView);
            // Expansion is toggled by tapping the whole row, so the expand button is hidden and
            // the name is centred in its place.
            channelArticlesExpandButton.setVisibility(View.GONE);
            layoutParams = (RelativeLayout.LayoutParams) channelName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            channelName.setLayoutParams(layoutParams);
            itemView.setOnClickListener(this);
        }

        public void setCurrentChannel(Channel currentChannel) {
            this.currentChannel = currentChannel;
        }

        @Override
        public void onClick(View v) {
            // The index is looked up at click time rather than stored, because rows inserted or
            // removed above this header move it.
            int currentChannelIndex = mChannelsWithArticlesList.indexOf(currentChannel);
            // A Channel next means collapsed, so expand; an ArticlesList next means expanded, so
            // remove it; being last means nothing follows, so expand. E.g. with [A, B], tapping A
            // gives [A, list, B] and tapping it again gives [A, B].
            if (currentChannelIndex < (mChannelsWithArticlesList.size() - 1)) {
                IChannelArticleInterface nextChannelArticleInterface = mChannelsWithArticlesList.get(currentChannelIndex + 1);
                if (nextChannelArticleInterface instanceof Channel) {
                    expandArticles(currentChannel, currentChannelIndex);
                } else if (nextChannelArticleInterface instanceof ArticlesList) {
                    // Removing the row shifts every later item up by one, which matches the
                    // single-item range notified.
                    mChannelsWithArticlesList.remove(nextChannelArticleInterface);
                    notifyItemRangeRemoved(currentChannelIndex + 1, 1);
                }
            } else if (currentChannelIndex == (mChannelsWithArticlesList.size() - 1)) {
                expandArticles(currentChannel, currentChannelIndex);
            }
        }
    }


    class ExpandableOneArticlesViewHolder extends BaseExpandableCategoriesOneViewHolder {

        @Bind(R.id.articlesHorizontalList)
        RecyclerView articlesRecyclerView;
        RecyclerView.LayoutManager layoutManager;
        ArticlesList articlesList;
        ArticlesHorizontalRecyclerViewAdapter articlesHorizontalRecyclerViewAdapter;
        BaseArticlesPagingScrollListener pagingScrollListener;

        public ExpandableOneArticlesViewHolder(View itemView) {
            super(itemView);
            // The horizontal layout manager is made once per holder; binding only swaps the
            // adapter.
            layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            articlesRecyclerView.setLayoutManager(layoutManager);
            // INVISIBLE hides the lock but keeps its space in the layout.
            articleLock.setVisibility(View.INVISIBLE);
        }

        public void setArticlesList(ArticlesList articlesList, int articlesListPosition) {
            this.articlesList = articlesList;
            // A fresh nested adapter is made on each bind; its constructor reads the item at
            // articlesListPosition - 1 as the owning Channel.
            articlesHorizontalRecyclerViewAdapter = new ArticlesHorizontalRecyclerViewAdapter(this.articlesList.getArticlesList(), articlesListPosition);
            articlesRecyclerView.setAdapter(articlesHorizontalRecyclerViewAdapter);
            Channel channel = articlesList.getChannel();
            // Pages in more articles as the user scrolls sideways; cleared in clear() when
            // detached and set again when reattached.
            pagingScrollListener = new BaseArticlesPagingScrollListener(channel) {
                @Override
                protected void onNextPageFetched(Channel updatedChannel, ArrayList<Article> nextPageArticles) {
                    articlesList.getArticlesList().addAll(nextPageArticles);
                    // Start index is derived from the channel's article count; e.g. 20 articles
                    // after a page of 5 gives start 15, count 5.
                    articlesHorizontalRecyclerViewAdapter.notifyItemRangeInserted(updatedChannel.getArticles().size() - nextPageArticles.size(), nextPageArticles.size());
                }
            };
            // Set at bind and again on attach, so the listener for the current list is in place
            // either way.
            articlesRecyclerView.setOnScrollListener(pagingScrollListener);
        }

        @Override
        void clear() {
            super.clear();
            // Paired with onViewAttachedToWindow, which puts pagingScrollListener back.
            articlesRecyclerView.setOnScrollListener(null);
        }
    }

    class ArticlesHorizontalRecyclerViewAdapter extends RecyclerView.Adapter<ArticlesHorizontalRecyclerViewAdapter.ArticleViewHolder> {


        private ArrayList<Article> mArticlesList;
        private int mArticlesListPosition;
        /**
         * Decided once per adapter, from the channel header just above the row.
         */
        private boolean mIsPremiumChannel = false;
        private final int headlineFontSizeDelta;
        private final int headlineLineHeightDelta;
        private final int bodyFontSizeDelta;


        public ArticlesHorizontalRecyclerViewAdapter(ArrayList<Article> articlesList, int articlesListPosition) {
            this.mArticlesList = articlesList;
            this.mArticlesListPosition = articlesListPosition;
            headlineFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();
            headlineLineHeightDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize();
            bodyFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize();
            // Precondition: the item at articlesListPosition - 1 must be a Channel; expandArticles
            // inserts the row right after its header, so this holds at bind.
            mIsPremiumChannel = Channel.TYPE_PREMIUM.equals(((Channel) mChannelsWithArticlesList.get(mArticlesListPosition - 1)).getType());
        }


        @Override
        public ArticleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View articleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_one_article_item_view, parent, false);
            return new ArticleViewHolder(articleView, mIsPremiumChannel);
        }

        @Override
        public void onBindViewHolder(ArticleViewHolder articleViewHolder, int position) {
            Article article = mArticlesList.get(position);
            // The article is stored for onClick, since this holder is reused for other positions.
            articleViewHolder.setCurrentArticle(article);
            articleViewHolder.articleTitle.setText(article.getTitle());
            setHeadlineParameters(articleViewHolder.articleTitle);
            articleViewHolder.articleChannelName.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article));
            setSubHeadlineParameters(articleViewHolder.articleChannelName);
            articleViewHolder.articleSummary.setText(article.getSummary());
            setBodyParameters(articleViewHolder.articleSummary);
            articleViewHolder.itemView.setBackgroundColor(StyleInfo.getBGColor());
            ImageLoader.getInstance().displayImage(article.getImageUrl(), articleViewHolder.articleImage);

            // article lock set
            if (mIsPremiumChannel) {
                articleViewHolder.articleLock.setVisibility(View.VISIBLE);
            } else {
                articleViewHolder.articleLock.setVisibility(View.GONE);
            }
            // This check overrides the one above: an article from a premium channel gets the lock
            // forced on, and any other has it hidden, even inside a premium channel.
            if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
                articleViewHolder.forceDrawArticleLock(articleViewHolder.articleLock);
            } else {
                articleViewHolder.articleLock.setVisibility(View.GONE);
            }
        }


        @Override
        public int getItemCount() {
            return mArticlesList.size();
        }

        /**
         * Finds the row by the identity of its article list, not by the stored position, because
         * the row moves as channels above it expand or collapse; e.g. a row bound at 4 is at 5
         * after a channel above it expands. Returns -1 when no row holds this list.
         */
        private int findArticlesListPosition() {
            for (int i = 0; i < mChannelsWithArticlesList.size(); i++) {
                IChannelArticleInterface item = mChannelsWithArticlesList.get(i);
                if (item instanceof ArticlesList && ((ArticlesList) item).getArticlesList() == mArticlesList) {
                    return i;
                }
            }
            return -1;
        }

        protected void setHeadlineParameters(TextView headline) {
            // Same formula as the outer setHeadlineParameters, but using this adapter's own style
            // snapshot.
            headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, headlineFontSizeDelta + 18);
            headline.setLineSpacing(headlineLineHeightDelta, 1);
        }

        protected void setBodyParameters(TextView body) {
            // Body text is 14sp plus its delta; e.g. a delta of -2 gives 12sp.
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyFontSizeDelta + 14);
        }

        protected void setSubHeadlineParameters(TextView articleChannelName) {
            // The channel name line takes an absolute size from TextSizeCalculator rather than a
            // base plus a delta.
            articleChannelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));
        }

        class ArticleViewHolder extends BaseLockRecyclerViewHolder implements View.OnClickListener {
            @Bind(R.id.expandable_one_article_image)
            ImageView articleImage;
            @Bind(R.id.expandable_one_article_channel_name)
            AutoLoadTextView articleChannelName;
            @Bind(R.id.expandable_one_article_title)
            AutoLoadTextView articleTitle;
            @Bind(R.id.expandable_one_article_summary)
            AutoLoadTextView articleSummary;
            Article currentArticle;


            /**
             * Card width is fixed before any binding; e.g. a screen width of 1080 gives 590.
             */
            public ArticleViewHolder(View itemView, boolean isArticleFromPremiumChannel) {
                super(itemView, isArticleFromPremiumChannel);
                // item width: half the screen plus a fixed offset
                itemView.getLayoutParams().width = (App.getInstance().getScreenWidth() / 2) + 50;
                itemView.setOnClickListener(this);
                if (isArticleFromPremiumChannel) {
                    // The lock is drawn when the holder is made, and onBindViewHolder sets it
                    // again for each article.
                    forceDrawArticleLock(articleLock);
                }
            }

            public void setCurrentArticle(Article currentArticle) {
                this.currentArticle = currentArticle;
            }

            @Override
            public void onClick(View v) {
                // The click is ignored if the row is no longer in the list, is first, or does not
                // follow a Channel.
                int articlesListPosition = findArticlesListPosition();
                if (articlesListPosition > 0 && mChannelsWithArticlesList.get(articlesListPosition - 1) instanceof Channel) {
                    Channel channel = (Channel) mChannelsWithArticlesList.get(articlesListPosition - 1);
                    ArrayList<Article> articles = channel.getArticles();
                    // Reports the article's index in the channel's full article list, which is -1
                    // if the article is not in it, together with that list.
                    mCategoriesOneArticleClickCallback.onArticleClicked(articles.indexOf(currentArticle), articles);
                }
            }
        }
    }


    /**
     * Shared base for both row kinds; clear() does nothing here and is overridden by the articles
     * row to drop its scroll listener on detach.
     */
    class BaseExpandableCategoriesOneViewHolder extends BaseLockRecyclerViewHolder {


        BaseExpandableCategoriesOneViewHolder(View itemView) {
            super(itemView);
        }

        void clear() {
        }
    }

    /**
     * Receives the clicked article's index in its channel's article list, together with that list.
     */
    public interface CategoriesOneArticleClickCallback {
        void onArticleClicked(int clickedArticlePosition, ArrayList<Article> articles);
    }
}
