package me.dwnld.fragments;

import me.dwnld.analytics.AnalyticsApp;

/**
 * Abstract Fragment that reports its screen name to analytics
 */
public abstract class NavFragment extends BaseFragment {

    /**
     * The name is the runtime subclass's simple name, so each subclass reports its own name.
     */
    @Override
    public void onResume() {
        super.onResume();
        String currentFragment = this.getClass().getSimpleName();
        AnalyticsApp.getInstance().setCurrentFragmentName(currentFragment);
    }

}
