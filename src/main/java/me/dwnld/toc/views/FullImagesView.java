/*
 * Shows articles as a list of full-width square images, each with a title and channel name, and
 * marks premium-channel articles with a lock. initAdapter builds the adapter over the articles,
 * attaches it to the wrapped ListView and removes the dividers. The adapter keeps an ItemHolder in
 * each row's tag so recycled rows skip inflation. A header view is added to the list only for
 * branded lists, but removal always asks the list to drop it.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.models.Article;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.view.AutoLoadTextView;

public class FullImagesView extends BaseTocView<ListView> {
    public FullImagesView(ListView mainView) {
        super(mainView);
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList<Article> articles) {
        // The wrapped ListView is passed in as the adapter's list view, and the adapter renders
        // each row with the full_image_list_item layout.
        BaseTableOfContentAdapter adapter = new FullImagesLayoutAdapter(R.layout.full_image_list_item, articles, context, mainView);
        mainView.setAdapter(adapter);
        // Zero divider height lets consecutive images sit flush against each other.
        mainView.setDividerHeight(0);
        return adapter;
    }

    @Override
    public Type getType() {
        return Type.Header;
    }

    @Override
    public void setHeaderView(View headerView, boolean isBrandedList) {
        super.setHeaderView(headerView, isBrandedList);
        // For a non-branded list, the header is added only by whatever the superclass does with
        // it.
        if (isBrandedList) {
            mainView.addHeaderView(headerView);
        }
    }

    @Override
    public void removeHeaderView(View headerView) {
        super.removeHeaderView(headerView);
        // ListView.removeHeaderView returns false when the view was never added, so the call is
        // harmless for non-branded lists.
        mainView.removeHeaderView(headerView);
    }

    /**
     * Its fields are filled by the matching ViewBinder; the lock view articleLock comes from
     * BaseLockHolder.
     */
    class ItemHolder extends BaseLockHolder {
        @Bind(R.id.tv_title)
        AutoLoadTextView tvTitle;
        @Bind(R.id.tv_channel)
        AutoLoadTextView tvChannel;
        @Bind(R.id.iv_issue_image)
        ImageView ivImage;

        public ItemHolder(View view) {
            super(view);
        }
    }

    public class FullImagesLayoutAdapter extends BaseTableOfContentAdapter {

        public FullImagesLayoutAdapter(int layoutResourceId, ArrayList<Article> data, Context context, AbsListView mGridView) {
            super(context, layoutResourceId, data, mGridView, false, new ArrayList());
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            ItemHolder holder;
            // A null row means nothing can be recycled, so a row is inflated and its holder is
            // cached in the tag; otherwise the cached holder is reused.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ItemHolder(row);
                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }
            // Square image: height follows the list width
            int listViewHeight = parent.getWidth();
            // The height is set on every call, recycled rows included, so for a list 1080 px wide
            // each image is 1080 px tall.
            holder.ivImage.getLayoutParams().height = listViewHeight;

            Article article = mData.get(position);

            holder.tvTitle.setText(article.getTitle());
            setHeadlineParameters(holder.tvTitle);
            holder.tvChannel.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article));
            setSubHeadlineParameters(holder.tvChannel);

            ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.ivImage);
            // The lock is hidden explicitly in the else branch because a recycled row may still
            // show the lock left by an earlier premium article.
            if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
                holder.forceDrawArticleLock(holder.articleLock);
            } else {
                holder.articleLock.setVisibility(View.GONE);
            }
            return row;
        }

        @Override
        public int getCount() {
            // One row per article, with no extra rows beyond the data.
            return mData.size();
        }
    }
}
