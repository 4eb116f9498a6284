/*
 * Hosts a swipeable pager of popular-article pages with a circle indicator under it. The pager
 * adapter gets the base info as it stands when the view is built. updateInfo only writes a log
 * line, so nothing is fetched here on start. The adapter is cleared and dropped with the view and
 * is built again in onCreateView.
 */
package me.dwnld.settingsmenu.analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import me.dwnld.CustomViewPager;
import me.dwnld.R;
import me.dwnld.adapters.analytics.PopularStatePagerAdapter;
import me.dwnld.utils.DLog;

public class FragmentAnalyticsPopular extends FragmentAnalyticsInfoUser {
    private PopularStatePagerAdapter mAdapter;

    public FragmentAnalyticsPopular() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_analytics_popular, null);

        CustomViewPager viewpager = (CustomViewPager) rootView.findViewById(R.id
                .cvp_analytics_sc_popular_pager);
        viewpager.setPagingEnabled(true);
        // Uses mBaseAnalyticsInfo as set by the showcase before the transaction; a later change to
        // the field does not reach this adapter.
        mAdapter = new PopularStatePagerAdapter(getFragmentManager(), mBaseAnalyticsInfo,
                getActivity().getApplicationContext());
        viewpager.setAdapter(mAdapter);
        // Keeps two pages on each side of the current one alive instead of rebuilding them on
        // swipe.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(0);
        CirclePageIndicator viewPagerIndicator = (CirclePageIndicator) rootView.findViewById(R.id
                .cpi_analytics_sc_popular_indicator);
        viewPagerIndicator.setViewPager(viewpager);
        viewPagerIndicator.setFillColor(getResources()
                .getColor(R.color.peterriver_light));
        viewPagerIndicator.setStrokeColor(getResources()
                .getColor(R.color.peterriver_light));
        return rootView;
    }

    @Override
    protected void updateInfo() {
        DLog.log("updateInfo", "FragmentAnalyticsPopular");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView makes a new adapter, so the old one is not used after this.
        mAdapter.clear();
        mAdapter = null;
    }
}
