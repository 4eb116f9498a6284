/*
 * Shows a swipeable pager of three traffic charts: unique active users, user sessions and average
 * sessions per user. Building the pager adapter immediately sends six analytics requests, one per
 * metric (unique users, sessions) and per time period (0, 1, 2). Each response is tagged with its
 * metric and period and passed to every page the adapter has cached, and each page decides whether
 * to store or draw it. When the view is destroyed, the adapter removes its cached pages from the
 * fragment manager and drops its references.
 */
package me.dwnld.settingsmenu.analytics;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dwnld.App;
import me.dwnld.CustomViewPager;
import me.dwnld.R;
import me.dwnld.core.models.analytics.TimeFrameValue;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.fragments.ArticleFragment;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;
import me.dwnld.utils.DLog;

public class FragmentAnalyticsTraffic extends FragmentAnalyticsInfoUser {

    /**
     * Created fresh in each onCreateView and set back to null in onDestroyView, so it belongs to
     * one view lifetime.
     */
    private TrafficStatePagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_analytics_traffic, null);

        CustomViewPager pager = (CustomViewPager) rootView.findViewById(R.id.cvp_analytics_sc_traffic_pager);
        pager.setPagingEnabled(true);
        // Constructing the adapter calls loadInfo, so the network requests go out as soon as the
        // view is inflated.
        mAdapter = new TrafficStatePagerAdapter(getFragmentManager());
        pager.setAdapter(mAdapter);
        pager.setOffscreenPageLimit(3);
        // Position 1 is the user sessions page, following the order in which titles are added to
        // mData.
        pager.setCurrentItem(1);

        CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.cpi_analytics_sc_traffic_indicator);
        indicator.setViewPager(pager);
        indicator.setFillColor(getResources().getColor(R.color.peterriver_light));
        indicator.setStrokeColor(getResources().getColor(R.color.peterriver_light));


        return rootView;
    }

    @Override
    protected void updateInfo() {
        DLog.log("updateInfo", "FragmentAnalyticsTraffic");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every cached page fragment before the reference is dropped, so the pages don't
        // stay in the fragment manager after this view is gone.
        mAdapter.clear();
        mAdapter = null;
    }

    /**
     * Supplies one page per title in mData and keeps its own position-to-page map, so network
     * results can be pushed straight to the page instances it created.
     */
    public class TrafficStatePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<String> mData;

        /**
         * Maps a pager position to its page; the entry is removed in destroyItem and the whole map
         * is nulled in clear().
         */
        private HashMap<Integer, FragmentAnalyticsTrafficPage> mPageReferenceMap = new HashMap<>();

        FragmentManager fragmentManager;
        public TrafficStatePagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
            mData = new ArrayList<>();

            // This order fixes the positions: 0 is unique users, 1 is sessions and 2 is the
            // average. Each page works out its metric by comparing its title with these same
            // strings.
            mData.add(getString(R.string.unique_active_users));
            mData.add(getString(R.string.user_sessions));
            mData.add(getString(R.string.ave_sessions_per_user));
            loadInfo();
        }

        @Override
        public Fragment getItem(int i) {
            FragmentAnalyticsTrafficPage result;
            // Returns the cached instance when one exists, so results sent through
            // notifyDataLoaded reach the fragment that is actually on screen.
            if(mPageReferenceMap.containsKey(i)) {
                result = mPageReferenceMap.get(i);
            } else {
                result = new FragmentAnalyticsTrafficPage();
                // The page receives the enclosing fragment's mBaseAnalyticsInfo as it is when the
                // page is first built.
                result.setBaseAnalyticsInfo(mBaseAnalyticsInfo);
                Bundle bundle = new Bundle();
                bundle.putString(FragmentAnalyticsTrafficPage.ARGUMENTS.TITLE_TEXT.toString(), mData.get(i));
                result.setArguments(bundle);

                mPageReferenceMap.put(i, result);
            }

            return result;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        public void clear() {
            for(Fragment f: mPageReferenceMap.values()) {
                // commitAllowingStateLoss lets the removal go ahead even if the activity has
                // already saved its state.
                fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
            }

            mPageReferenceMap.clear();
            mPageReferenceMap = null;
            fragmentManager = null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            try {
                ArticleFragment articleFragment = (ArticleFragment) object;
                fragmentManager.beginTransaction().remove(articleFragment).commitAllowingStateLoss();
                mPageReferenceMap.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends one tagged result to each cached page. The try/catch also absorbs the exception
         * thrown when a response arrives after clear() has set the map to null.
         */
        private void notifyDataLoaded(boolean result, int stats_type, int timeperiod, List<TimeFrameValue> timeFrameValues) {
            try {
                FragmentAnalyticsTrafficPage frag;
                // Only pages already in the map receive the result; the page stores it, so later
                // toggle changes can show it without a new request.
                for(Integer cur: mPageReferenceMap.keySet()) {
                    frag = mPageReferenceMap.get(cur);
                    frag.onDataLoaded(result, stats_type, timeperiod, timeFrameValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Sends three requests per metric, for periods 0 to 2. The average metric is never
         * requested; its page computes it from these two results.
         */
        private void loadInfo() {
            // for unique users
            App.getInstance().getApiManager().getApiKeenIOManager().getKeenIOUniqueActiveUsers( new ResponseListener(0, FragmentAnalyticsTrafficPage.TYPE_UNIQUE_ACTIVE_USERS), mBaseAnalyticsInfo, 0 );
            App.getInstance().getApiManager().getApiKeenIOManager().getKeenIOUniqueActiveUsers( new ResponseListener(1, FragmentAnalyticsTrafficPage.TYPE_UNIQUE_ACTIVE_USERS), mBaseAnalyticsInfo, 1 );
            App.getInstance().getApiManager().getApiKeenIOManager().getKeenIOUniqueActiveUsers( new ResponseListener(2, FragmentAnalyticsTrafficPage.TYPE_UNIQUE_ACTIVE_USERS), mBaseAnalyticsInfo, 2 );

            // for user sessions
            App.getInstance().getApiManager().getApiKeenIOManager().getKeenIOUserSessions(new ResponseListener(0, FragmentAnalyticsTrafficPage.TYPE_USER_SESSIONS),  mBaseAnalyticsInfo, 0);
            App.getInstance().getApiManager().getApiKeenIOManager().getKeenIOUserSessions(new ResponseListener(1, FragmentAnalyticsTrafficPage.TYPE_USER_SESSIONS),  mBaseAnalyticsInfo, 1);
            App.getInstance().getApiManager().getApiKeenIOManager().getKeenIOUserSessions(new ResponseListener(2, FragmentAnalyticsTrafficPage.TYPE_USER_SESSIONS),  mBaseAnalyticsInfo, 2);
        }

        /**
         * Remembers which metric and period a request was for, so the shared notifyDataLoaded path
         * can route the answer.
         */
        class ResponseListener implements VolleyResponseListener<List<TimeFrameValue>> {

            private int type;
            private int timeperiod;

            /**
             * The period comes first and the type second: ResponseListener(1, TYPE_USER_SESSIONS)
             * gives timeperiod 1 and type 1.
             */
            public ResponseListener(int timeperiod, int type) {

                this.type = type;
                this.timeperiod = timeperiod;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is passed on with result false and an empty list; the page stores
                // nothing when result is false.
                TrafficStatePagerAdapter.this.notifyDataLoaded(false, type, timeperiod, new ArrayList<TimeFrameValue>());
            }

            @Override
            public void onResponse(List<TimeFrameValue> value) {
                TrafficStatePagerAdapter.this.notifyDataLoaded(true, type, timeperiod, value);

            }
        }
    }
}
