/*
 * Supplies article cards to a RecyclerView, creating a phone holder or, when the isTablet resource
 * is true, a tablet holder that shows a second article beside the first. onBindViewHolder fills
 * the left card from the article at the position and, on tablets, the right card from the next
 * article. It uses colours read once in the constructor, font sizes from the current style info
 * and an image height of half the last recorded parent width. Holders remember their articles and
 * report clicks to ArticleCardsRecyclerCallback with that article's index in mArticles.
 */
package me.dwnld.toc.tocadapters;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.view.AutoLoadTextView;

public class ArticleCardsRecylclerAdapter extends RecyclerView.Adapter<ArticleCardsRecylclerAdapter.PhoneArticleViewHolder> {

    private ArrayList<Article> mArticles;
    private ArticleCardsRecyclerCallback mArticleCardsRecyclerCallback;
    /**
     * Last width recorded on attach or on holder creation; both bind paths use it to size card
     * images.
     */
    int parentWidth;
    final double co_efficient = 0.5;

    private int mBgColor;
    private int mTextColor;

    public ArticleCardsRecylclerAdapter(ArrayList<Article> allTopArticles, ArticleCardsRecyclerCallback articleCardsRecyclerCallback) {
        this.mArticles = allTopArticles;
        // Background and text colours are read once here, so style changes made after construction
        // are not picked up by this adapter.
        mBgColor = StyleInfo.getBGColor();
        mTextColor = StyleInfo.getTextColor();
        mArticleCardsRecyclerCallback = articleCardsRecyclerCallback;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The width is taken on attach and again when holders are created, because it is 0 until
        // the list has been laid out.
        parentWidth = recyclerView.getWidth();
    }

    @Override
    public PhoneArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      PhoneArticleViewHolder phoneArticleViewHolder;
        // The same isTablet resource is read again in onBindViewHolder, which is what makes the
        // cast to TabletArticleViewHolder there match the holder made here.
        if (parent.getContext().getResources().getBoolean(R.bool.isTablet)) {
            View articleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_toc_layout_tablet, parent, false);
            phoneArticleViewHolder = new TabletArticleViewHolder(articleView);
        } else {
            View articleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_toc_layout, parent, false);
            phoneArticleViewHolder = new PhoneArticleViewHolder(articleView);
        }
        parentWidth = parent.getWidth();
        return phoneArticleViewHolder;
    }

    @Override
    public void onBindViewHolder(PhoneArticleViewHolder holder, int position) {
        final Article currentArticle  = mArticles.get(position);
        bindPhoneArticleViewHolder(holder, currentArticle);
        // Stored after binding so the shared onClick reports the article this holder now shows.
        holder.setFirstArticle(currentArticle);
        if (holder.itemView.getContext().getResources().getBoolean(R.bool.isTablet)) {
            TabletArticleViewHolder tabletArticleViewHolder = (TabletArticleViewHolder) holder;
            // The last position has no right neighbour, so the whole item view is hidden. It is
            // made visible again when the holder is bound to a position that has one.
            if (position + 1 < mArticles.size()) {
                // Consecutive items overlap on tablets: with 3 articles, item 0 shows 0 and 1,
                // item 1 shows 1 and 2, and item 2 is hidden.
                final Article rightArticle= mArticles.get(position + 1);
                tabletArticleViewHolder.itemView.setVisibility(View.VISIBLE);
                tabletArticleViewHolder.setSecondArticle(rightArticle);
                tabletArticleViewHolder.root2.setVisibility(View.VISIBLE);

                tabletArticleViewHolder.root2.setBackgroundColor(mBgColor);
                tabletArticleViewHolder.tvName2.setText(rightArticle.getTitle());
                tabletArticleViewHolder.tvName2.setTextColor(mTextColor);
                setHeadlineParameters(tabletArticleViewHolder.tvName2);

                tabletArticleViewHolder.tvSummary2.setText(rightArticle.getSummary());
                setBodyParameters(tabletArticleViewHolder.tvSummary2);

                // The channel text here is the article's own getChannel value, not a
                // ChannelManager lookup.
                tabletArticleViewHolder.tvChannel2.setText(rightArticle.getChannel());
                tabletArticleViewHolder.tvChannel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));

                tabletArticleViewHolder.ivImage2.getLayoutParams().height = (int) (parentWidth * co_efficient);
                ImageLoader.getInstance().displayImage(rightArticle.getImageUrl(), tabletArticleViewHolder.ivImage2);

                // Lock visibility is set in both branches because a recycled holder may keep the
                // lock of a premium article shown before.
                if (ChannelManager.getInstance().isArticleFromPremiumChannel(rightArticle)) {
                    holder.forceDrawArticleLock(((TabletArticleViewHolder)holder).articleLockAdditional);
                } else {
                    tabletArticleViewHolder.articleLockAdditional.setVisibility(View.GONE);
                }
            } else {
                tabletArticleViewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One item per article, on tablets too, where each item also shows the following article.
     */
    @Override
    public int getItemCount() {
        return mArticles.size();
    }

    /**
     * Fills the left card and runs for every holder, so phone and tablet share this path. Image
     * height is half of parentWidth, e.g. 800 px gives 400 px.
     */
    private void bindPhoneArticleViewHolder(PhoneArticleViewHolder phoneArticleViewHolder, Article article){
        phoneArticleViewHolder.root1.setBackgroundColor(mBgColor);
        phoneArticleViewHolder.tvName1.setText(article.getTitle());
        phoneArticleViewHolder.tvName1.setTextColor(mTextColor);
        setHeadlineParameters(phoneArticleViewHolder.tvName1);

        phoneArticleViewHolder.tvSummary1.setText(article.getSummary());
        setBodyParameters(phoneArticleViewHolder.tvSummary1);

        phoneArticleViewHolder.tvChannel1.setText(article.getChannel());
        phoneArticleViewHolder.tvChannel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));

        phoneArticleViewHolder.ivImage1.getLayoutParams().height = (int) (parentWidth * co_efficient);
        ImageLoader.getInstance().displayImage(article.getImageUrl(), phoneArticleViewHolder.ivImage1);

        if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
            phoneArticleViewHolder.forceDrawArticleLock(phoneArticleViewHolder.articleLock);
        } else {
            phoneArticleViewHolder.articleLock.setVisibility(View.GONE);
        }

    }

    private void setHeadlineParameters(AutoLoadTextView headline) {
        // Headline size is the style's font size plus 18 sp, e.g. 6 becomes 24 sp; the line-height
        // value is added as extra spacing with a multiplier of 1.
        headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize() + 18);
        headline.setLineSpacing(Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize(), 1.0f);
    }

    private void setBodyParameters(AutoLoadTextView body) {
        // Body size is the style's font size plus 14 sp, e.g. 4 becomes 18 sp.
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize() + 14);
    }

    class PhoneArticleViewHolder extends BaseLockRecyclerViewHolder implements View.OnClickListener{
        @Bind (R.id.ll_root1)
        View root1;
        @Bind (R.id.tv_title1)
        AutoLoadTextView tvName1;
        @Bind (R.id.tv_summary1)
        AutoLoadTextView tvSummary1;
        @Bind (R.id.tv_channel1)
        AutoLoadTextView tvChannel1;
        @Bind (R.id.iv_image1)
        ImageView ivImage1;

        private Article firstArticle;

        public PhoneArticleViewHolder(View itemView) {
            super(itemView);
            // Only root1 is clickable here; the tablet subclass adds root2 to the same listener.
            root1.setOnClickListener(this);
        }

        public Article getFirstArticle() {
            return firstArticle;
        }

        public void setFirstArticle(Article firstArticle) {
            this.firstArticle = firstArticle;
        }

        @Override
        public void onClick(View v) {
                // indexOf finds the first equal entry and gives -1 when the stored article is no
                // longer in mArticles. The callback receives the adapter's own list, not a copy.
                mArticleCardsRecyclerCallback.onArticleClicked(mArticles.indexOf(getFirstArticle()), mArticles);
        }
    }

    /**
     * Adds the right-hand card; its second article is set only when the position has a next
     * article.
     */
    class TabletArticleViewHolder extends PhoneArticleViewHolder {

        private Article secondArticle;

        @Bind (R.id.ll_root2)
        View root2;
        @Bind (R.id.tv_title2)
        AutoLoadTextView tvName2;
        @Bind (R.id.tv_summary2)
        AutoLoadTextView tvSummary2;
        @Bind (R.id.tv_channel2)
        AutoLoadTextView tvChannel2;
        @Bind (R.id.iv_image2)
        ImageView ivImage2;
        @Bind (R.id.article_lock_additional)
        ImageView articleLockAdditional;

        public TabletArticleViewHolder(View itemView) {
          super(itemView);
          root2.setOnClickListener(this);
        }

        public Article getSecondArticle() {
            return secondArticle;
        }

        public void setSecondArticle(Article secondArticle) {
            this.secondArticle = secondArticle;
        }

        /**
         * A click on root1 fires the callback with the first article's index, a click on root2
         * with the second's.
         */
        @Override
        public void onClick(View v) {
            if (v == root2) {
                mArticleCardsRecyclerCallback.onArticleClicked(mArticles.indexOf(getSecondArticle()), mArticles);
            } else {
                super.onClick(v);
            }
        }
    }

    /**
     * Receives a clicked article's index in the list together with that list.
     */
    public interface ArticleCardsRecyclerCallback {
            public void onArticleClicked(int selectedArticlePosition, ArrayList<Article> allSelectedPageArticles);
    }
}
