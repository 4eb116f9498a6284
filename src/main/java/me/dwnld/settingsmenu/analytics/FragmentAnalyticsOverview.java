/*
 * Shows three figures: total downloads, articles read, and the average number of sessions per
 * unique user. One shared instance is kept in a static field and reused by the showcase screen, so
 * its fields persist between openings. If the base info is missing, updateInfo loads it first; the
 * overridden onResponse stores it and calls updateInfo again, which then sends four requests. The
 * unique-user and session replies both write to the same view and progress bar. Each of those two
 * replies recomputes the average from both stored fields, whichever reply comes last.
 */
package me.dwnld.settingsmenu.analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.network.VolleyResponseListener;

public class FragmentAnalyticsOverview extends FragmentAnalyticsInfoUser {
    /**
     * Created on first use and never reset, so the same fragment and its counters are used on
     * every later call.
     */
    private static FragmentAnalyticsOverview instance;
    private TextView mDownloadsCounter;
    private TextView mArticlesRead;
    private TextView tvAverage;
    /**
     * -1 means no value has arrived; a null reply is stored as 0 instead.
     */
    private long userSessions = -1;
    private long users = -1;
    private ProgressBar mProgressBarAppDwnld;
    private ProgressBar mProgressBarAverage;
    private ProgressBar mProgressBarArticlesRead;

    public static FragmentAnalyticsOverview instance() {
        if (instance == null) {
            instance = new FragmentAnalyticsOverview();
        }
        return instance;
    }

    public FragmentAnalyticsOverview() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_analytics_overview, container, false);
        mDownloadsCounter = (TextView) rootView.findViewById(R.id
                .tv_sc_overview_downloads_counter);
        mArticlesRead = (TextView) rootView.findViewById(R.id.tv_sc_overview_articles_read);
        tvAverage = (TextView) rootView.findViewById(R.id.tvAverage);
        mProgressBarAppDwnld = (ProgressBar) rootView.findViewById(R.id.progressBarAppDwnld);
        mProgressBarAverage = (ProgressBar) rootView.findViewById(R.id.progressBarAverage);
        mProgressBarArticlesRead = (ProgressBar) rootView.findViewById(R.id
                .progressBarArticlesRead);
        return rootView;
    }

    @Override
    protected synchronized void updateInfo() {
        if (mBaseAnalyticsInfo == null) {
            // The reply comes back to onResponse below, which calls this method again to take the
            // else branch.
            updateData();
        } else {
            // type -1: plain counter, 0: unique users, 1: user sessions
            App.getInstance().getApiManager().getApiKeenIOManager()
                    .getKeenIODownloads(new OverviewResponseListener(mDownloadsCounter,
                            mProgressBarAppDwnld,
                            -1), mBaseAnalyticsInfo,
                            -1);
            App.getInstance().getApiManager().getApiKeenIOManager()
                    .getKeenIOArticlesViewed(new OverviewResponseListener(mArticlesRead,
                            mProgressBarArticlesRead, -1), mBaseAnalyticsInfo);
            // This request and the next share tvAverage and its progress bar, so the first reply
            // hides the bar before the average is complete.
            App.getInstance().getApiManager().getApiKeenIOManager()
                    .getKeenIOUniqueActiveUsers(new OverviewResponseListener(tvAverage,
                            mProgressBarAverage,
                            0), mBaseAnalyticsInfo);
            App.getInstance().getApiManager().getApiKeenIOManager()
                    .getKeenIOUserSessions(new OverviewResponseListener(tvAverage,
                            mProgressBarAverage,
                            1), mBaseAnalyticsInfo);
        }
    }

    @Override
    public void onResponse(BaseAnalyticsInfo baseAnalyticsInfo) {
        super.onResponse(baseAnalyticsInfo);
        // Runs after super has stored the info, so this call sends the figure requests instead of
        // loading again.
        updateInfo();
    }

    /**
     * Binds one reply to the text view and progress bar it updates; its type selects how the reply
     * is shown.
     */
    class OverviewResponseListener implements VolleyResponseListener<Long> {
        private final int type;
        TextView textView;
        private final ProgressBar progressBar;

        public OverviewResponseListener(TextView tv, ProgressBar progressBar, int type) {
            this.type = type;
            textView = tv;
            this.progressBar = progressBar;
        }

        @Override
        public synchronized void onErrorResponse(VolleyError volleyError) {
            if (isPresent())
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R
                        .string.error_receiving_base_info), Toast.LENGTH_SHORT).show();
            // The bar is hidden even when the fragment is gone and no toast is shown.
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public synchronized void onResponse(Long counter) {
            switch (type) {
                case -1:
                    // A null counter throws inside toString; the exception is caught and printed,
                    // and the text stays unchanged.
                    try {
                        textView.setText(counter.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    // Example: sessions 200 already stored, then users 40 arrives, so 200 / 40 = 5
                    // is shown. If sessions is still -1, "0" is shown until the session reply
                    // recomputes it.
                    users = counter != null ? counter : 0;
                    if (userSessions == -1 || users == 0) {
                        textView.setText("0");
                    } else {
                        // Long division truncates: 250 sessions over 40 users shows 6.
                        textView.setText(String.valueOf(userSessions / users));
                    }
                    break;
                case 1:
                    userSessions = counter != null ? counter : 0;
                    // Zero users would divide by zero, so "0" is shown instead; the users == 0
                    // test also covers a null users reply, which was stored as 0.
                    if (users == -1 || users == 0) {
                        textView.setText("0");
                    } else {
                        textView.setText(String.valueOf(userSessions / users));
                    }
                    break;
                default:
                    break;
            }
            // Reached for every type, including after a caught exception in case -1.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

}
