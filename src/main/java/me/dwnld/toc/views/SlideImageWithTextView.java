/*
 * A table-of-contents layout shown in a ParallaxListView, whose adapter is fed the list returned
 * by getArticlesWithoutFirstThree. Each row shows a title, summary, channel name and image, plus a
 * lock on premium-channel articles. Header views pass through the superclass first and are then
 * added to the list. A branded header is added as a plain header, and any other header as a
 * parallaxed one.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.utils.TextSizeCalculator;
import me.dwnld.view.AutoLoadTextView;

public class SlideImageWithTextView extends BaseTocView<ParallaxListView> {

    public SlideImageWithTextView(ParallaxListView view) {
        super(view);
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList<Article> allArticles) {
        // The adapter is attached to the list view before being returned, so the caller receives
        // the adapter already in use.
        BaseTableOfContentAdapter result = new AdapterTableOfContentDefault(
                R.layout.slide_image_item, getArticlesWithoutFirstThree(allArticles),
                context, mainView);
        mainView.setAdapter(result);
        return result;
    }

    @Override
    public Type getType() {
        return Type.ParallaxHeader;
    }

    @Override
    public void setHeaderView(View view, boolean bradedHeader) {
        super.setHeaderView(view, bradedHeader);
        if(bradedHeader){
            mainView.addHeaderView(view);
        } else {
            mainView.addParallaxedHeaderView(view);
        }
    }

    @Override
    public void removeHeaderView(View headerView) {
        super.removeHeaderView(headerView);
        mainView.removeHeaderView(headerView);
    }

    public class AdapterTableOfContentDefault extends BaseTableOfContentAdapter {

        private  int textColor;
        private  int backGroundColor;

        /**
         * Colors are read from StyleInfo once, here, so rows keep them until a new adapter is
         * built. Rows get a transparent background when StyleInfo reports a blurred background,
         * and the style's background color otherwise.
         */
        public AdapterTableOfContentDefault(int layoutResourceId, ArrayList<Article> data, Context context, AbsListView view) {
            super(context, layoutResourceId, data, view,true, new ArrayList<>());
            if(StyleInfo.isBlurBG()){
                backGroundColor = Color.TRANSPARENT;
            } else {
                backGroundColor = StyleInfo.getBGColor();
            }
            textColor = StyleInfo.getTextColor();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ItemHolder holder;
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_image_item, parent, false);
                holder = new ItemHolder(row);
                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }
            row.setBackgroundColor(backGroundColor);
            Article article = mData.get(position);
            holder.tvName.setText(article.getTitle());
            holder.tvName.setTextColor(textColor);
            setHeadlineParameters(holder.tvName);
            holder.tvSummary.setText(article.getSummary());
            setBodyParameters(holder.tvSummary);
            // When the isTablet resource is false the summary is hidden. On tablets its visibility
            // is left unchanged.
            if(! getContext().getResources().getBoolean(R.bool.isTablet)){
              holder.tvSummary.setVisibility(View.GONE);
            }
            holder.tvChannel.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article));
            // The channel text size comes from TextSizeCalculator using the current style info and
            // is applied in sp, so it scales with the user's font setting.
            holder.tvChannel.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeCalculator.getArticleAuthorTextSize(Gateway.content().styleInfoGet()));
            ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.ivImage);

            // Non-premium articles hide the lock explicitly, which also clears a lock left on a
            // recycled row.
            if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
                holder.forceDrawArticleLock(holder.articleLock);
            } else {
                holder.articleLock.setVisibility(View.GONE);
            }

            return row;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * Its fields are assigned by
         * SlideImageWithTextView$AdapterTableOfContentDefault$ItemHolder$$ViewBinder.
         */
        class ItemHolder extends BaseLockHolder{
            @Bind(R.id.tv_title)
            AutoLoadTextView tvName;
            @Bind(R.id.tv_channel)
            AutoLoadTextView tvChannel;
            @Bind(R.id.tv_summary)
            AutoLoadTextView tvSummary;
            @Bind(R.id.iv_image)
            ImageView ivImage;
            public ItemHolder(View view) {
                super(view);
            }
        }
    }
}
