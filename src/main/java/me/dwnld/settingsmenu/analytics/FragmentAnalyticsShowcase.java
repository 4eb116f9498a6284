/*
 * Menu screen with four sections; tapping one replaces the content frame with that section's
 * fragment. It passes on the base info and adds the change to the back stack. When the fragment is
 * created it starts loading the base info and at once shows the overview. Later taps therefore get
 * the info once this fragment's onResponse has stored it. An optional notifier is told which
 * fragment is current, both when this view is built and before each section is shown.
 */
package me.dwnld.settingsmenu.analytics;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dwnld.R;
import me.dwnld.fragments.ICurrentFragmentObs;

public class FragmentAnalyticsShowcase extends FragmentAnalyticsInfoUser {
    private ICurrentFragmentObs mCurrentFragmentNotifier;
    private View mOverviewSection;
    private View mDownloadsSection;
    private View mPopularSection;
    private View mTrafficSection;


    public FragmentAnalyticsShowcase() {
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_analytics_showcase, container, false);
        mOverviewSection = rootView.findViewById(R.id.ll_analytics_sc_overview);
        mDownloadsSection = rootView.findViewById(R.id.ll_analytics_sc_downloads);
        mPopularSection = rootView.findViewById(R.id.ll_analytics_sc_popular);
        mTrafficSection = rootView.findViewById(R.id.ll_analytics_sc_traffic);
        View.OnClickListener openSection = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overview reuses its shared instance, while the other sections are made new
                // on each tap; any view other than the first three opens Traffic.
                showAnalyticsFragment(v == mOverviewSection ? FragmentAnalyticsOverview.instance()
                        : v == mDownloadsSection ? new FragmentAnalyticsDownloads()
                        : v == mPopularSection ? new FragmentAnalyticsPopular() : new FragmentAnalyticsTraffic());
            }
        };
        mOverviewSection.setOnClickListener(openSection);
        mDownloadsSection.setOnClickListener(openSection);
        mPopularSection.setOnClickListener(openSection);
        mTrafficSection.setOnClickListener(openSection);
        // Only a notifier set before the view is built hears of this fragment; the view is built
        // again when the user comes back from the back stack, so it is told again then.
        if (mCurrentFragmentNotifier != null) {
            mCurrentFragmentNotifier.updateCurrentFragment(this);
        }
        return rootView;
    }


    public void setCurrentFragmentNotifier(ICurrentFragmentObs notifier) {
        mCurrentFragmentNotifier = notifier;
    }


    private void showAnalyticsFragment(FragmentAnalyticsInfoUser fragment) {
        // Must come before commit so the section has the info when its onStart runs; it may still
        // be null if the load has not finished.
        fragment.setBaseAnalyticsInfo(mBaseAnalyticsInfo);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.content_frame, fragment);
        // The back-stack entry is named after the section's class, and Back returns to the screen
        // it replaced.
        transaction.addToBackStack(fragment.getClass().getName());
        // The notifier learns of the new fragment before the transaction is committed.
        if (mCurrentFragmentNotifier != null) {
            mCurrentFragmentNotifier.updateCurrentFragment(fragment);
        }
        transaction.commit();
    }


    /**
     * Left empty: this screen loads its info once, in onCreate, not on each start.
     */
    @Override
    protected void updateInfo() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reply is handled by the base class's onResponse, which stores it for the sections
        // opened later.
        updateData();
        // Shown once, when the screen is made, so coming back shows the sections. Uses the shared
        // overview instance; mBaseAnalyticsInfo is still null here, and the overview then fetches it.
        showAnalyticsFragment(FragmentAnalyticsOverview.instance());
    }
}
