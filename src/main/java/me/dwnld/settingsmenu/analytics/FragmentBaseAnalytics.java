/*
 * On every resume, switches the host action bar to its analytics layout and makes its left button
 * open the side menu. The host activity must be an ActivityMain, because getActivity() is cast to
 * it.
 */
package me.dwnld.settingsmenu.analytics;

import android.view.View;

import me.dwnld.ActivityMain;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.fragments.BaseFragment;

public abstract class FragmentBaseAnalytics extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();

        ActionBarController actionBarController = ((ActivityMain) getActivity()).getActionBarController();
        actionBarController.initAnalyticsActionBar();
        actionBarController.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityMain) getActivity()).showLeftMenu();
            }
        });
    }
}
