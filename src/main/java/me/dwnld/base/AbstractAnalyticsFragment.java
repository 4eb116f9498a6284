/*
 * On each resume, switches the host's action bar to its analytics layout and wires its left button
 * to animate and open the left menu.
 */
package me.dwnld.base;

import android.view.View;

import me.dwnld.ActivityMain;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.utils.AnimationHelper;

public abstract class AbstractAnalyticsFragment extends AbstractBaseFragment {

    @Override
    public void onResume() {
        super.onResume();

        // The host must be an ActivityMain, or this cast throws ClassCastException.
        ActionBarController actionBarController = ((ActivityMain) getActivity()).getActionBarController();

        actionBarController.initAnalyticsActionBar();

        actionBarController.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.viewClickedAnimation(view);
                ((ActivityMain) getActivity()).showLeftMenu();
            }
        });
    }
}
