/*
 * Shows one article per ListView row as a title and a summary, both in the style's text color,
 * with a lock image on premium articles. initAdapter attaches the adapter and sets a 2 px divider.
 * A header is added to the list only when it is the branded one, while removal always detaches it.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.adapters.toc.BaseTableOfContentAdapter;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.toc.tocadapters.TOCAdapter;

public class TextOnlyView extends BaseTocView<ListView> {

    public TextOnlyView(ListView mainView) {
        super(mainView);
    }

    @Override
    public TOCAdapter initAdapter(Context context, ArrayList<Article> articles){
        BaseTableOfContentAdapter toc = new AdapterTableOfContentText(R.layout.item_toc_layout_text,
                articles,
                context,
                mainView);
        mainView.setAdapter(toc);
        // The divider is set after the adapter, at 2 px between rows.
        mainView.setDividerHeight(2);

        return toc;
    }

    @Override
    public void setHeaderView(View view, boolean isShowBranded) {
        super.setHeaderView(view, isShowBranded);

        // A header that is not branded is passed to the base class but never added to the list.
        if (isShowBranded) {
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

    public class AdapterTableOfContentText extends BaseTableOfContentAdapter{
        int textColor;
        public AdapterTableOfContentText(int layoutResourceId, ArrayList<Article> data, Context context, AbsListView listView) {
            // The false flag and an empty allArticles list are passed to the base adapter; this
            // adapter sets no click listeners of its own.
            super(context, layoutResourceId, data, listView, false,new ArrayList<Article>());
            textColor = StyleInfo.getTextColor();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            TextOnlyView.ItemHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(parent.getContext());
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new TextOnlyView.ItemHolder(row);

                row.setTag(holder);
            } else {
                holder = (TextOnlyView.ItemHolder) row.getTag();
            }

            // One article per row, so the list position is used directly as the data index.
            Article article = mData.get(position);

            holder.tvTitle.setText(article.getTitle());
            holder.tvTitle.setTextColor(textColor);
            setHeadlineParameters(holder.tvTitle);
            holder.tvSummary.setText(article.getSummary());
            setBodyParameters(holder.tvSummary);
            holder.tvSummary.setTextColor(textColor);

            // The lock is hidden in the else branch because recycled rows may still show the lock
            // from an earlier premium article.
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
     * Holds the title and summary views bound through annotations, plus the lock views from
     * BaseLockHolder.
     */
    class ItemHolder extends BaseLockHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_summary)
        TextView tvSummary;

        public ItemHolder(View view) {
            super(view);
        }
    }
}
