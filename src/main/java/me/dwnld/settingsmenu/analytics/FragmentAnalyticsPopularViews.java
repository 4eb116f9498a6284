/*
 * Lists the most viewed articles in a vertical RecyclerView with dividers, using the same layout
 * setup as the shared-articles screen. The list starts with an empty adapter. On each start,
 * updateInfo from the base class asks the analytics manager for the most viewed articles. It hands
 * over the shared base info and a PopularResponseListener bound to the list and progress bar.
 */
package me.dwnld.settingsmenu.analytics;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.adapters.analytics.AnalyticsPopularArticlesAdapter;
import me.dwnld.utils.DLog;
import me.dwnld.utils.DividerItemDecoration;

public class FragmentAnalyticsPopularViews extends FragmentAnalyticsInfoUser {
    AnalyticsPopularArticlesAdapter mAdapter;
    RecyclerView mArticlesRecyclerView;
    private View progressBar;
    RecyclerView.LayoutManager mLayoutManager;

    public FragmentAnalyticsPopularViews() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_analytics_popular_views, null);
        mArticlesRecyclerView = (RecyclerView) rootView.findViewById(R.id.lv_analytics_sc_popular);
        // Lets RecyclerView skip measuring itself again when items change, because its size does
        // not depend on its content.
        mArticlesRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mArticlesRecyclerView.setLayoutManager(mLayoutManager);
        // use default item animations
        mArticlesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                getActivity(), 1);
        mArticlesRecyclerView.addItemDecoration(itemDecoration);
        // An empty list gives the RecyclerView an adapter before the first reply.
        mAdapter = new AnalyticsPopularArticlesAdapter(new ArrayList<>());
        mArticlesRecyclerView.setAdapter(mAdapter);
        progressBar = rootView.findViewById(R.id.progressBar);
        return rootView;
    }

    @Override
    protected void updateInfo() {
        DLog.log("updateInfo", "FragmentAnalyticsPopularViews");
        // Called from onStart after the view exists, so the list and bar are set. The request
        // differs from the shared screen only in the manager method it calls.
        App.getInstance().getApiManager().getApiAnalyticsManager()
                .getArticlesForPopularViews(
                        new PopularResponseListener(mArticlesRecyclerView, progressBar),
                        mBaseAnalyticsInfo);
    }
}
