/*
 * Shows articles as tiles in a staggered grid. initAdapter builds the inner adapter with the
 * current style colours and attaches it to the grid. The adapter's getView inflates or reuses a
 * row and keeps its views in an ItemHolder stored as the row tag. It then fills the title,
 * summary, channel, image and a premium lock for each article.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.AdapterTableOfContentSocial;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.view.AutoLoadTextView;

/**
 * Water fall styled TOC view
 */
public class WaterFallListView extends BaseTocView<StaggeredGridView> {

    public WaterFallListView(StaggeredGridView view) {
        super(view);
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList<Article> articles) {
        // Background and text colours are read from StyleInfo once here, so later style changes
        // reach only adapters created afterwards.
        BaseTableOfContentAdapter adapter = new AdapterTableOfContentWaterFall(R.layout.item_water_fall, articles, context,
                mainView, StyleInfo.getBGColor(), StyleInfo.getTextColor());
        mainView.setAdapter(adapter);
        return adapter;
    }


    @Override
    public Type getType() {
        return Type.Simple;
    }

    public class AdapterTableOfContentWaterFall extends BaseTableOfContentAdapter {

        int backGroundColor;
        int textColor;

        public AdapterTableOfContentWaterFall(int layoutResourceId, ArrayList<Article> data, Context context,
                                              AbsListView listView, int bgColor, int textColor) {
            super(context, layoutResourceId, data, listView, false, new ArrayList<>());
            backGroundColor = bgColor;
            this.textColor = textColor;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ItemHolder holder;
            // A row is inflated anew when there is none to recycle, or when its tag is a
            // social-layout holder, matched by canonical class name. Any other recycled row is
            // assumed to carry this class's ItemHolder. A recycled row must have a tag, since
            // getTag() is dereferenced.
            if ((row != null && row.getTag().getClass().getCanonicalName().contains(AdapterTableOfContentSocial.ItemHolder.class.getCanonicalName()))
                    || (row == null)) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ItemHolder(row);

                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }

            Article article = mData.get(position);

            holder.root.setBackgroundColor(backGroundColor);
            holder.tvName.setText(article.getTitle());
            holder.tvName.setTextColor(textColor);
            setHeadlineParameters(holder.tvName);
            holder.tvSummary.setText(article.getSummary());
            setSubHeadlineParameters(holder.tvChannel);
            setBodyParameters(holder.tvSummary);
            holder.tvChannel.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article));

            // The image height is half the grid's width and is set before the image loads: a grid
            // 1080 px wide gives images 540 px high.
            holder.ivImage.getLayoutParams().height = (parent.getWidth() / 2);
            ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.ivImage);

            //articles from a premium channel show a lock over the tile
            if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
                holder.forceDrawArticleLock(holder.articleLock);
            } else {
                // Hiding the lock explicitly matters because a recycled row may still show it from
                // a premium article.
                holder.articleLock.setVisibility(View.GONE);
            }

            return row;
        }

        @Override
        public int getCount() {
            return mData.size();
        }
    }

    /**
     * Its fields are filled by id through WaterFallListView$ItemHolder$$ViewBinder, which binds
     * the lock holder's fields first.
     */
    class ItemHolder extends BaseTocView<StaggeredGridView>.BaseLockHolder {
        @Bind(R.id.tv_channel)
        AutoLoadTextView tvChannel;
        @Bind(R.id.tv_summary)
        AutoLoadTextView tvSummary;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_title)
        AutoLoadTextView tvName;
        @Bind(R.id.ll_root)
        View root;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

}
