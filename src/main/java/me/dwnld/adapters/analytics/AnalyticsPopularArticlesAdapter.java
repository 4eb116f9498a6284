/*
 * Binds a list of article counters to ranked RecyclerView rows built from item_analytics_popular,
 * one row per counter. The ViewHolder finds its three text views once, when the row is inflated,
 * and onBindViewHolder fills them for the counter at the row's position.
 */
package me.dwnld.adapters.analytics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.dwnld.R;
import me.dwnld.core.models.analytics.KeenIOArticleCounter;

/**
 * Ranked rows of popular articles: place (1-based), title and count, in the list's order.
 */
public class AnalyticsPopularArticlesAdapter extends RecyclerView.Adapter<AnalyticsPopularArticlesAdapter.ViewHolder> {

    /**
     * Kept by reference and never changed here, so the row count follows the caller's list.
     */
    private final List<KeenIOArticleCounter> mCounters;

    public AnalyticsPopularArticlesAdapter(List<KeenIOArticleCounter> counters) {
        mCounters = counters;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_analytics_popular, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KeenIOArticleCounter counter = mCounters.get(position);
        // The rank is the position plus one, so the first counter shows 1 and the tenth shows 10.
        holder.tvPosition.setText(String.valueOf(position + 1));
        holder.tvTitle.setText(counter.getTitle());
        holder.tvCount.setText(String.valueOf(counter.getCounts()));
    }

    @Override
    public int getItemCount() {
        return mCounters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPosition;
        TextView tvTitle;
        TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            tvPosition = (TextView) itemView.findViewById(R.id.tv_popular_position);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_popular_title);
            tvCount = (TextView) itemView.findViewById(R.id.tv_popular_count);
        }
    }
}
