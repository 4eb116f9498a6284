/*
 * Feeds article cards to an AbsListView, one article per row on phones and two per row on tablets.
 * getCount turns the article count into a row count, and getView maps a row position back to
 * article indexes, reusing the ItemHolder kept in the row's tag. Each filled card gets style
 * colours, font sizes, a channel title and an image half as tall as the list is wide. It also gets
 * a click that calls ActivityMain.startArticlesFragment, and a lock shown only for premium-channel
 * articles.
 */
package me.dwnld.toc.tocadapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.view.AutoLoadTextView;

public class ArticleCardsAdapter extends BaseTableOfContentAdapter {
    private boolean isTablet;
    /**
     * Ratio of card image height to the list's width.
     */
    final double co_efficient = 0.5;

    public ArticleCardsAdapter(int layoutResourceId, ArrayList<Article> data, Context context, AbsListView listView, ArrayList<Article> allArticles,
                               int topThreeArticlesOffset) {
        super(context, layoutResourceId, data, listView, true, allArticles);
        isTablet = context.getResources().getBoolean(R.bool.isTablet);
        this.topThreeArticlesOffset = topThreeArticlesOffset;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        ItemHolder holder = null;

        // On tablets each row shows two articles side by side
        int rowOffset = position * (isTablet ? 2 : 1);

        // A new row is inflated and given a holder, while a recycled row already carries its
        // holder in the tag, so the view lookups run once per row view.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ItemHolder(row);

            // Second-card views are found by hand and only on tablets, so on phones these holder
            // fields stay null.
            if (isTablet) {
                holder.root2 = row.findViewById(R.id.ll_root2);
                holder.tvName2 = (AutoLoadTextView) row.findViewById(R.id.tv_title2);
                holder.tvChannel2 = (AutoLoadTextView) row.findViewById(R.id.tv_channel2);
                holder.tvSummary2 = (AutoLoadTextView) row.findViewById(R.id.tv_summary2);
                holder.ivImage2 = (ImageView) row.findViewById(R.id.iv_image2);
                holder.articleLockAdditional = (ImageView) row.findViewById(R.id.article_lock_additional);
                holder.drawArticleLock(holder.articleLockAdditional);
            }
            row.setTag(holder);
        } else {
            holder = (ItemHolder) row.getTag();
        }

        // A null entry in mData hides the first card but keeps its space, since INVISIBLE is used
        // rather than GONE.
        final Article article1 = (Article) mData.get(rowOffset);
        if (article1 == null) {
            holder.root1.setVisibility(View.INVISIBLE);
        } else if (holder.tvName1 == null) {
            return row;
        } else {
            holder.root1.setVisibility(View.VISIBLE);
            holder.root1.setBackgroundColor(StyleInfo.getBGColor());
            holder.tvName1.setText(article1.getTitle());
            holder.tvName1.setTextColor(StyleInfo.getTextColor());
            setHeadlineParameters(holder.tvName1);

            holder.tvSummary1.setText(article1.getSummary());
            setBodyParameters(holder.tvSummary1);

            holder.tvChannel1.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article1));
            holder.tvChannel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));

            // The height is set through the existing layout params, e.g. a list 1080 px wide gives
            // 540 px images.
            holder.ivImage1.getLayoutParams().height = (int) (parent.getWidth() * co_efficient);
            ImageLoader.getInstance().displayImage(article1.getImageUrl(), holder.ivImage1);
            // The listener is replaced on each bind so it captures this row's current article. The
            // cast requires the adapter's context to be an ActivityMain, and the activity gets a
            // copy of allArticles.
            holder.root1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActivityMain)getContext()).startArticlesFragment(allArticles.indexOf(article1), new ArrayList<Article>(allArticles));
                }
            });

            // Both branches are needed because a recycled row may still show the lock from an
            // earlier premium article.
            if (ChannelManager.getInstance().isArticleFromPremiumChannel(article1)) {
                holder.forceDrawArticleLock(holder.articleLock);
            } else {
                holder.articleLock.setVisibility(View.GONE);
            }
        }

        if (isTablet) {
            try {
                // Uses the index after rowOffset. With 5 articles getCount gives 3 rows, and row 2
                // asks for index 5, one past the end; if that lookup or anything else in this
                // block throws, the catch hides root2.
                final Article article2 = (Article) mData.get(position * 2 + 1);

                if (article2 == null) {
                    holder.root2.setVisibility(View.INVISIBLE);
                } else {
                    holder.root2.setVisibility(View.VISIBLE);
                    holder.root2.setBackgroundColor(StyleInfo.getBGColor());
                    holder.tvName2.setText(article2.getTitle());
                    holder.tvName2.setTextColor(StyleInfo.getTextColor());
                    setHeadlineParameters(holder.tvName2);

                    holder.tvSummary2.setText(article2.getSummary());
                    setBodyParameters(holder.tvSummary2);

                    holder.tvChannel2.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article2));
                    holder.tvChannel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));


                    holder.ivImage2.getLayoutParams().height = (int) (parent.getWidth() * co_efficient);
                    ImageLoader.getInstance().displayImage(article2.getImageUrl(), holder.ivImage2);
                    holder.root2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ActivityMain)getContext()).startArticlesFragment(allArticles.indexOf(article2), new ArrayList<Article>(allArticles));
                        }
                    });
                    if (ChannelManager.getInstance().isArticleFromPremiumChannel(article2)) {
                        holder.forceDrawArticleLock(holder.articleLockAdditional);
                    } else {
                        holder.articleLockAdditional.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e1) {
                holder.root2.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }

    @Override
    public int getCount() {
        // Rounds up on tablets: 5 articles give 5 / 2 + 1 = 3 rows, and 4 give 2.
        if (isTablet) {
            int odd = mData.size() % 2;
            return (mData.size() / 2) + (odd == 0 ? 0 : 1);
        } else {
            return mData.size();
        }
    }

    class ItemHolder extends BaseLockHolder {
        @Bind (R.id.ll_root1)
        View root1;
        View root2;
        @Bind (R.id.tv_title1)
        AutoLoadTextView tvName1;
        AutoLoadTextView tvName2;
        @Bind (R.id.tv_summary1)
        AutoLoadTextView tvSummary1;
        AutoLoadTextView tvSummary2;
        @Bind (R.id.tv_channel1)
        AutoLoadTextView tvChannel1;
        AutoLoadTextView tvChannel2;
        @Bind (R.id.iv_image1)
        ImageView ivImage1;
        ImageView ivImage2;
        ImageView articleLockAdditional;

        public ItemHolder(View view) {
            super(view);
        }
    }
}
