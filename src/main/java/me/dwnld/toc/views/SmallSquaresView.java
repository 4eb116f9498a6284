/*
 * Shows articles as a grid inside a ParallaxListView, where each list row holds two article cells
 * on phones and three on tablets. initAdapter builds the grid adapter over the list returned by
 * getArticlesWithoutFirstThree and also hands it the full list, which the click handlers use to
 * open the tapped article. The adapter's getView turns a row position into the data index of the
 * row's first cell, fills or hides each cell, sizes each image from the parent width and shows or
 * hides a lock per cell for premium articles. getCount rounds the row count up so a partly filled
 * last row is still shown.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.view.AutoLoadTextView;

public class SmallSquaresView extends BaseTocView<ParallaxListView> {

    public SmallSquaresView(ParallaxListView mainView) {
        super(mainView);
    }

    @Override
    public BaseTableOfContentAdapter initAdapter(final Context context, final ArrayList<Article> articles) {
        // The cells come from getArticlesWithoutFirstThree(articles), while the full articles list
        // is passed as allArticles, so a tapped article is looked up by its index in the full
        // list.
        BaseTableOfContentAdapter toc = new AdapterTableOfContentGrid(
                R.layout.item_toc_layout_grid,
                getArticlesWithoutFirstThree(articles),
                context,
                mainView,
                articles
                );

        mainView.setAdapter(toc);
        return toc;
    }
    @Override
    public void setHeaderView(View view, boolean isShowBrandedHeader) {
        super.setHeaderView(view, isShowBrandedHeader);

        // A branded header goes in as a normal list header; any other header is added through
        // addParallaxedHeaderView.
        if (isShowBrandedHeader) {
            mainView.addHeaderView(view);
        } else {
            mainView.addParallaxedHeaderView(view);
        }

    }

    @Override
    public void removeHeaderView(View view){
        // The base class runs its own handling first, then the view is detached from the list.
        super.removeHeaderView(view);
        mainView.removeHeaderView(view);
    }

    @Override
    public Type getType() {
        return Type.ParallaxHeader;
    }

    public class AdapterTableOfContentGrid extends BaseTableOfContentAdapter {
        /**
         * Read once in the constructor from a resource boolean; it chooses three cells per row
         * instead of two in getView and getCount.
         */
        private boolean isTablet;
        /**
         * Taken from StyleInfo once at construction, so the adapter keeps this color even if the
         * style changes later.
         */
        private int textColor;

        public AdapterTableOfContentGrid(int layoutResourceId, ArrayList<Article> data, Context context, AbsListView grid, ArrayList<Article> allArticles) {
            super(context, layoutResourceId, data, grid, true,allArticles);
            isTablet = context.getResources().getBoolean(R.bool.isTablet);
            textColor = StyleInfo.getTextColor();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Fraction of the parent width used as each image's height, for example 0.5 × 1080 px
            // = 540 px on a phone and 0.33 × 1200 px = 396 px on a tablet.
            final double koef = isTablet ? 0.33 : 0.5;
            ItemHolder holder = null;

            // each row shows three articles on tablets, two on phones
            position = position * (isTablet ? 3 : 2);

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(parent.getContext());
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ItemHolder(row);
                // The third cell's views have no @Bind annotation, so they are looked up by hand,
                // and only on tablets; on phones they stay null and are only used inside the
                // isTablet block below.
                if (isTablet) {
                    holder.root3 = row.findViewById(R.id.ll_root3);
                    holder.tvName3 = (AutoLoadTextView) row.findViewById(R.id.tv_title3);
                    holder.ivImage3 = (ImageView) row.findViewById(R.id.iv_image3);
                    holder.articleLockAdditionalOne = (ImageView) row.findViewById(R.id.article_lock_additional_one);
                }
                // The holder is stored as the row's tag so a recycled row reuses it without
                // looking up its views again.
                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }


            // position is now the data index of the row's first cell, for example row 4 starts at
            // index 8 on a phone and at 12 on a tablet.
            final Article article1 = mData.get(position);
            // A null entry hides the cell with INVISIBLE rather than GONE, so it keeps its space
            // and the other cells stay in their columns.
            if (article1 == null)
                holder.root1.setVisibility(View.INVISIBLE);
            else {
                if (holder.tvName1 == null)
                    return row;

                holder.root1.setVisibility(View.VISIBLE);

                holder.tvName1.setText(article1.getTitle());
                holder.tvName1.setTextColor(textColor);
                setHeadlineParameters(holder.tvName1);
                holder.ivImage1.getLayoutParams().height = (int) (parent.getWidth() * koef);

                ImageLoader.getInstance().displayImage(article1.getImageUrl(), holder.ivImage1);

                // A new listener is set on every bind so a recycled row opens its current article;
                // indexOf returns the first match in allArticles, or -1 if the article is not
                // there.
                holder.root1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ActivityMain) getContext()).startArticlesFragment(allArticles.indexOf(article1), allArticles);
                    }
                });
                // The lock must be hidden explicitly in the else branch, because a recycled row
                // may still show the lock of an earlier premium article.
                if(ChannelManager.getInstance().isArticleFromPremiumChannel(article1)) {
                    holder.forceDrawArticleLock(holder.articleLock);
                } else {
                    holder.articleLock.setVisibility(View.GONE);
                }
            }


            // When the last row is only partly filled, get(position + 1) throws and the catch
            // hides the cell: with 5 articles on a phone, row 2 starts at index 4 and index 5 is
            // out of range.
            try {
                final Article article2 = mData.get(position + 1);

                if (article2 == null)
                    holder.root2.setVisibility(View.INVISIBLE);
                else {
                    holder.root2.setVisibility(View.VISIBLE);
                    holder.tvName2.setText(article2.getTitle());
                    holder.tvName2.setTextColor(textColor);
                    setHeadlineParameters(holder.tvName2);
                    holder.ivImage2.getLayoutParams().height = (int) (parent.getWidth() * koef);

                    ImageLoader.getInstance().displayImage(article2.getImageUrl(), holder.ivImage2);

                    holder.root2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ActivityMain) getContext()).startArticlesFragment(allArticles.indexOf(article2), allArticles);
                        }
                    });
                    if(ChannelManager.getInstance().isArticleFromPremiumChannel(article2)) {
                        // Each cell has its own lock image: articleLock for the first,
                        // articleLockAdditional for the second and articleLockAdditionalOne for
                        // the third.
                        holder.forceDrawArticleLock(holder.articleLockAdditional);
                    } else {
                        holder.articleLockAdditional.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                holder.root2.setVisibility(View.INVISIBLE);
            }

            // Only tablets have a third cell; get(position + 2) throws on a short last row and the
            // catch hides the cell.
            if (isTablet) {
                try {
                    final Article article3 = mData.get(position + 2);

                    if (article3 == null)
                        holder.root3.setVisibility(View.INVISIBLE);
                    else {
                        holder.root3.setVisibility(View.VISIBLE);
                        holder.tvName3.setText(article3.getTitle());
                        holder.tvName3.setTextColor(textColor);
                        setHeadlineParameters(holder.tvName3);
                        holder.ivImage3.getLayoutParams().height = (int) (parent.getWidth() * koef);
                        ImageLoader.getInstance().displayImage(article3.getImageUrl(), holder.ivImage3);

                        holder.root3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ActivityMain) getContext()).startArticlesFragment(allArticles.indexOf(article3), allArticles);
                            }
                        });
                        if(ChannelManager.getInstance().isArticleFromPremiumChannel(article3)) {
                            holder.forceDrawArticleLock(holder.articleLockAdditionalOne);
                        } else {
                            holder.articleLockAdditionalOne.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    holder.root3.setVisibility(View.INVISIBLE);
                }
            }
            return row;
        }

        @Override
        public int getCount() {
            // Rounds up so a partial last row counts: 7 articles on a tablet give 7 / 3 = 2 plus 1
            // = 3 rows, and 6 on a phone give exactly 3.
            int isMore = mData.size() % (isTablet ? 3 : 2) == 0 ? 0 : 1;
            return mData.size() / (isTablet ? 3 : 2) + isMore;
        }

        /**
         * The first two cells and the second lock are bound through annotations; the third cell
         * and its lock are plain fields that getView fills only on tablets.
         */
        class ItemHolder extends BaseLockHolder {

            @Bind(R.id.ll_root1)
            View root1;
            @Bind(R.id.tv_title1)
            AutoLoadTextView tvName1;
            @Bind(R.id.iv_image1)
            ImageView ivImage1;
            @Bind(R.id.ll_root2)
            View root2;
            @Bind(R.id.tv_title2)
            AutoLoadTextView tvName2;
            @Bind(R.id.iv_image2)
            ImageView ivImage2;
            View root3;
            AutoLoadTextView tvName3;
            ImageView ivImage3;

            @Bind(R.id.article_lock_additional)
            ImageView articleLockAdditional;
            ImageView articleLockAdditionalOne;

            public ItemHolder(View view) {
                super(view);
            }
        }
    }
}
