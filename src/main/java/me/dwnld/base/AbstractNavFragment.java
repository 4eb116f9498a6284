/*
 * On each resume, records the subclass's simple class name as the current fragment in the
 * analytics singleton.
 */
package me.dwnld.base;

import me.dwnld.analytics.AnalyticsApp;

public abstract class AbstractNavFragment extends AbstractBaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        String currentFragment = getClass().getSimpleName();

        AnalyticsApp.getInstance().setCurrentFragmentName(currentFragment);
    }
}
