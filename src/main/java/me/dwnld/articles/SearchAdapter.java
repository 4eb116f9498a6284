/*
 * Feeds the search hits into a RecyclerView and reports taps on a row to a
 * SearchItemClickListener. Callers replace the results with clearSearch followed by
 * addSearchResults. The adapter also passes recycle, attach and detach events to each SearchVH,
 * which uses them to cancel image loads and fit the description to its row.
 */
package me.dwnld.articles;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.dwnld.R;
import me.dwnld.core.network.objects.search.Hit;

class SearchAdapter extends RecyclerView.Adapter<SearchVH> {

    /**
     * Owned by the adapter; addSearchResults copies the given elements in, so later changes to the
     * caller's list are not seen.
     */
    private final List<Hit> searchResults = new ArrayList<>();

    private final SearchItemClickListener clickListener;

    SearchAdapter(SearchItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void clearSearch() {
        searchResults.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so without a prior clearSearch old rows stay.
     */
    public void addSearchResults(Collection<Hit> results) {
        searchResults.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public SearchVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_vh, parent, false));
    }

    @Override
    public void onViewRecycled(SearchVH holder) {
        super.onViewRecycled(holder);
        // Cancels any image still loading into the recycled row, so it cannot land in a row
        // rebound to another hit.
        holder.clear();
    }

    @Override
    public void onViewAttachedToWindow(SearchVH holder) {
        super.onViewAttachedToWindow(holder);
        // Each attach re-registers the layout listener, so a reused row measures its description
        // again.
        holder.attached();
    }

    @Override
    public void onViewDetachedFromWindow(SearchVH holder) {
        super.onViewDetachedFromWindow(holder);
        // Removing the listener here keeps a detached row from being measured and holding the
        // observer.
        holder.detached();
    }

    @Override
    public void onBindViewHolder(SearchVH holder, int position) {
        final Hit hit = searchResults.get(position);
        holder.setArticleSummary(hit.getArticleSummary());
        // Each bind sets a new listener that captures this position's hit, replacing the one from
        // the row's earlier binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps are then ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(hit);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    interface SearchItemClickListener {
        void onItemClick(Hit item);
    }

}
