/*
 * Fills list rows for social posts in a table of contents, marked as Instagram or Twitter. Each
 * getView call reuses or inflates a row and sets its background, network header and summary. It
 * also sets an optional image half the list's width tall, a click that opens the article reader
 * with a copy of the list, and a premium lock. Rows come from mData, which getCount and getView
 * both read. setData swaps in another list, while updateData refills the current one in place.
 */
package me.dwnld.adapters.toc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.tocadapters.BaseLockHolder;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.utils.Utils;
import me.dwnld.view.AutoLoadTextView;

public class AdapterTableOfContentSocial extends ArrayAdapter<Article> implements TOCAdapter {
    private final int layoutResourceId;
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    int backGroundColor;
    int textColor;

    public AdapterTableOfContentSocial(Context context, int layoutResourceId, ArrayList<Article> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        mData = data;
        // Colors are read once here, so a later style change shows only in a newly built adapter.
        backGroundColor = StyleInfo.getBGColor();
        textColor = StyleInfo.getTextColor();
    }

    @Override
    public ArrayList<Article> getData() {
        return mData;
    }

    @Override
    public void setData(ArrayList<Article> mData) {
        this.mData = mData;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ItemHolder holder;
        // A recycled row holding a waterfall holder can't be reused here, so it is inflated anew
        if (row != null && !row.getTag().getClass().getCanonicalName().contains("AdapterTOCWaterFall.ItemHolder")) {
            holder = (ItemHolder) row.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ItemHolder(row);
            row.setTag(holder);
        }
        final Article article = mData.get(position);

        // Both branches set a color so that a recycled row never keeps the previous item's
        // background; transparent lets what lies behind the list show through.
        if (StyleInfo.isBlurBG()) holder.root.setBackgroundColor(Color.TRANSPARENT);
        else holder.root.setBackgroundColor(backGroundColor);
        holder.tvName.setText(article.getTitle());
        holder.tvSummary.setTextColor(textColor);
        Utils.setSubHeadlineParameters(holder.tvName);

        // Instagram posts get the Instagram icon and label with the summary capped at 2 lines;
        // every other type is shown as Twitter with up to 4 lines. In both cases the network label
        // replaces the title set above.
        if(article.getType() == Article.TYPE_INSTA){
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_instagram, 0, 0, 0);
            holder.tvName.setText(getContext().getString(R.string.instagram));
            holder.tvSummary.setMaxLines(2);
        }else{
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_twit, 0, 0, 0);
            holder.tvName.setText(getContext().getString(R.string.twitter));
            holder.tvSummary.setMaxLines(4);
        }
        Utils.setBodyParameters(holder.tvSummary);
        holder.tvSummary.setText(article.getSummary());
        // The literal text "null" also counts as no image. For a list 1080 px wide the image is
        // 540 px tall; height 0 collapses the image slot so a recycled row keeps no leftover
        // space.
        if (article.getImageUrl() != null && !article.getImageUrl().equals("null")) {
            holder.ivImage.getLayoutParams().height = parent.getWidth() / 2;
            ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.ivImage);
        } else {
            holder.ivImage.getLayoutParams().height = 0;
        }

        // indexOf gives the first equal article's position, and the reader gets its own copy of
        // the list; the context must be an ActivityMain for the cast to succeed.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityMain) getContext()).startArticlesFragment(mData.indexOf(article), new ArrayList<>(mData));
            }
        });
        // Hiding the lock in the other branch stops a recycled row from a premium article showing
        // a lock on a free one.
        if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
            holder.forceDrawArticleLock(holder.articleLock);
        }else holder.articleLock.setVisibility(View.GONE);

        return row;
    }

    /**
     * The same list object is cleared and refilled, so anything else holding this list also sees
     * the new articles.
     */
    public void updateData(ArrayList<Article> channelArticles) {
        mData.clear();
        mData.addAll(channelArticles);

    }

    @Override
    public void updateListView(AbsListView list) {
    }

    @Override
    public int getCount() {
        // The count follows mData, so after setData the row count tracks the new list.
        return mData.size();
    }

    public class ItemHolder extends BaseLockHolder {

        @Bind(R.id.ll_root)
        View root;
        @Bind(R.id.tv_title)
        AutoLoadTextView tvName;

        @Bind(R.id.tv_summary)
        AutoLoadTextView tvSummary;
        @Bind(R.id.iv_image)
        ImageView ivImage;

        public ItemHolder(View view) {
            super(view);

        }
    }

}
