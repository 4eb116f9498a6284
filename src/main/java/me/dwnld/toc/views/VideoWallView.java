/*
 * Shows articles as a single column of square image tiles in a ListView, each with a title, the
 * channel's title and a lock for premium articles. initAdapter attaches the adapter, sets a list
 * click listener that opens the tapped article, removes dividers, sets a light gray background and
 * fades the list in. The click listener takes the branded header into account: when StyleInfo
 * shows it, list positions are shifted by one relative to the articles list.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.utils.AnimationHelper;

public class VideoWallView extends BaseTocView<ListView> {

    public VideoWallView(ListView mainView) {
        super(mainView);
    }

    @Override
    public TOCAdapter initAdapter(final Context context, final ArrayList<Article> articles) {
        BaseTableOfContentAdapter toc = new VideoWallAdapter(R.layout.video_wall_list_item,
                articles,
                context,
                mainView);
        mainView.setAdapter(toc);
        // List positions include header views, so a tap is translated back to an article index
        // before the article is opened.
        mainView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the branded header takes the first list position
                int showBrandedHeader = StyleInfo.isShowBrandedHeader() ? 1 : 0;
                // Tapping the branded header at position 0 scrolls the list to the first article
                // instead of opening anything.
                if (position == 0 && showBrandedHeader == 1) {
                    mainView.smoothScrollToPositionFromTop(1, 0);
                } else {
                    ((ActivityMain) context).startArticlesFragment(position - showBrandedHeader, articles);
                }
            }
        });
        mainView.setDividerHeight(0);
        mainView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        AnimationHelper.fadeIn(mainView);
        return toc;
    }

    @Override
    public void setHeaderView(View view, boolean isShowBrandedHeader) {
        super.setHeaderView(view, isShowBrandedHeader);

        if (isShowBrandedHeader) {
            mainView.addHeaderView(view);
        }
    }

    @Override
    public void removeHeaderView(View view){
        super.removeHeaderView(view);
        mainView.removeHeaderView(view);
    }

    @Override
    public Type getType() {
        return Type.Header;
    }

    public class VideoWallAdapter extends BaseTableOfContentAdapter {
        int lastPosition = -1;
        public VideoWallAdapter(int layoutResourceId, ArrayList<Article> data, Context context, AbsListView listView) {
            super(context, layoutResourceId, data, listView, false,new ArrayList<Article>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ItemHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(parent.getContext());
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ItemHolder(row);

                row.setTag(holder);
            } else {
                holder = (ItemHolder) row.getTag();
            }

            // The image height is set to the parent's width, so each tile is square, for example
            // 1080 × 1080 px.
            holder.ivImage.getLayoutParams().height = parent.getWidth();

            Article article = mData.get(position);

            holder.tvTitle.setText(article.getTitle());
            setHeadlineParameters(holder.tvTitle);

            // The second line shows the title of the article's channel as resolved by
            // ChannelManager.
            holder.tvChannel.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article));
            setSubHeadlineParameters(holder.tvChannel);

            ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.ivImage);

            lastPosition = position;
            // The lock is hidden in the else branch because a recycled row may still show an
            // earlier premium article's lock.
            if(ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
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
    }

    /**
     * Holds the title, channel and image views bound through annotations, plus the lock views from
     * BaseLockHolder.
     */
    class ItemHolder extends BaseLockHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_channel)
        TextView tvChannel;
        @Bind(R.id.iv_image)
        ImageView ivImage;

        public ItemHolder(View view) {
            super(view);
        }
    }
}
