/*
 * A table-of-contents layout shown as a GridView of squares covering all articles. Each cell shows
 * a title and image, plus a lock on premium-channel articles. Tapping a cell calls
 * ActivityMain.startArticlesFragment with that article's index and the adapter's data list, so the
 * adapter's Context must be an ActivityMain.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.models.Article;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.view.AutoLoadTextView;

public class SmallImageSquaresView extends BaseTocView<GridView> {
    public SmallImageSquaresView(GridView gridView) {
        super(gridView);
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList<Article> allArticles) {
        BaseTableOfContentAdapter result = new GridAdapter(R.layout.item_toc_layout_sis_grid, allArticles, context, mainView);
        mainView.setAdapter(result);
        return result;
    }

    @Override
    public Type getType() {
        return Type.Simple;
    }

    public class GridAdapter extends BaseTableOfContentAdapter {

        public GridAdapter(int layoutResourceId, ArrayList<Article> data, Context context, AbsListView view) {
            super(context, layoutResourceId, data, view, false, new ArrayList<>());
        }

        /**
         * Reuses recycled cells through the view tag, inflating a new cell and holder only when
         * convertView is null. Each field is then reset for the current article.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ItemHolder holder;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new SmallImageSquaresView.GridAdapter.ItemHolder(row);
                row.setTag(holder);
            } else {
                holder = (SmallImageSquaresView.GridAdapter.ItemHolder) row.getTag();
            }
            final Article article = mData.get(position);
            holder.tvName.setText(article.getTitle());
            setHeadlineParameters(holder.tvName);
            // The image height is half the grid's current width. For example, a grid 720 px wide
            // gives images 360 px tall.
            holder.ivImage.getLayoutParams().height = parent.getWidth() / 2;
            // A gray placeholder replaces a recycled cell's old picture until ImageLoader delivers
            // the new one.
            holder.ivImage.setImageDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.gray)));
            ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.ivImage);
            // A new listener is set on every bind so that it captures this cell's article. indexOf
            // runs at click time and returns the article's first position in mData.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityMain)getContext()).startArticlesFragment(mData.indexOf(article), mData);
                }
            });


            // Non-premium articles hide the lock explicitly, which clears any lock left on a
            // recycled cell.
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

        class ItemHolder extends BaseLockHolder {
            @Bind(R.id.tv_title)
            AutoLoadTextView tvName;
            @Bind(R.id.iv_image)
            ImageView ivImage;
            @Bind(R.id.ll_root)
            View root;

            public ItemHolder(View view) {
                super(view);
            }
        }
    }
}
