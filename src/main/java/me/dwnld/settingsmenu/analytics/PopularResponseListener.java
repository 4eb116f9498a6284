/*
 * Fills a popular-articles list from an analytics response. A success wraps the list in a new
 * adapter and attaches it to the recycler view; both success and error hide the progress view. On
 * error the list keeps whatever adapter it already had.
 */
package me.dwnld.settingsmenu.analytics;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;

import java.util.List;

import me.dwnld.adapters.analytics.AnalyticsPopularArticlesAdapter;
import me.dwnld.core.models.analytics.KeenIOArticleCounter;
import me.dwnld.core.network.VolleyResponseListener;

class PopularResponseListener implements VolleyResponseListener<List<KeenIOArticleCounter>> {

    AnalyticsPopularArticlesAdapter mAdapter;

    RecyclerView mArticlesRecyclerView;
    View progressBar;

    public PopularResponseListener(RecyclerView regularsList, View progressBar) {
        this.mArticlesRecyclerView  = regularsList;
        this.progressBar            = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResponse(List<KeenIOArticleCounter> res) {
        // Each successful response builds a new adapter that replaces any earlier one.
        mAdapter = new AnalyticsPopularArticlesAdapter(res);
        mArticlesRecyclerView.setAdapter(mAdapter);
        progressBar.setVisibility(View.INVISIBLE);
    }
}
