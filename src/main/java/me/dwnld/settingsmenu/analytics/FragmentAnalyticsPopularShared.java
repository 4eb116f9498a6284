/*
 * Lists the most shared articles in a vertical RecyclerView with dividers. The view is built with
 * an empty adapter, so the list exists before any data arrives. On each start, updateInfo from the
 * base class requests the articles. It passes the shared base info and a PopularResponseListener
 * that holds the list and the progress bar.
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

public class FragmentAnalyticsPopularShared extends FragmentAnalyticsInfoUser {
    AnalyticsPopularArticlesAdapter mAdapter;
    RecyclerView mArticlesRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    View progressBar;

    public FragmentAnalyticsPopularShared() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_analytics_popular_shared, null);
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
        DLog.log("updateInfo", "FragmentAnalyticsPopularShared");
        // onStart runs after onCreateView, so the list and bar passed here are already set.
        // mBaseAnalyticsInfo is whatever the caller set and is passed on unchanged.
        App.getInstance().getApiManager().getApiAnalyticsManager()
                .getArticlesForPopularShared(
                        new PopularResponseListener(mArticlesRecyclerView, progressBar),
                          mBaseAnalyticsInfo);
    }
}
