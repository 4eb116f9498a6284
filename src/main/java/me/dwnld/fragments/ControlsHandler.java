/*
 * Shows and hides a fragment's overlay controls, which are the customize button, the left-menu
 * button and the publish area, by fading them in and out. showControls does nothing when the
 * controls already look visible and follows the automated-build and demo flags from
 * PropertyManager. hideControls uses a flag, cleared after 300 ms, to ignore calls that overlap a
 * running fade-out.
 */
package me.dwnld.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import me.dwnld.R;
import me.dwnld.core.PropertyManager;
import me.dwnld.utils.AnimationHelper;

public class ControlsHandler implements IControlsHandler {

    private final ImageView ivCustomizeButton;
    private final ImageView ivLeftMenu;
    private final ProgressBar pbPublishProgress;
    private final View llPublish;

    /**
     * Set while a fade-out is running; repeated hideControls calls within 300 ms are ignored
     * rather than restarting the fades.
     */
    private boolean isFadingOut = false;

    public ControlsHandler(View view) {
        ivCustomizeButton = (ImageView) view.findViewById(R.id.iv_customize);
        ivLeftMenu = (ImageView) view.findViewById(R.id.iv_left_menu);
        pbPublishProgress = (ProgressBar) view.findViewById(R.id.progress_publish);
        // Starts invisible but keeps its layout space; nothing in this class makes it visible
        // again.
        pbPublishProgress.setVisibility(View.INVISIBLE);
        llPublish = view.findViewById(R.id.ll_publish);
    }

    @Override
    public void showControls() {
        final PropertyManager propertyManager = PropertyManager.getInstance();
        // The customize button's visibility stands for the whole group: if it is already VISIBLE,
        // nothing is faded in again. In automated builds the controls stay hidden.
        if (ivCustomizeButton.getVisibility() != View.VISIBLE && !propertyManager.isAutomatedBuild()) {
            // In demo mode the customize and menu buttons appear, but the publish area does not.
            if (!propertyManager.isDemo())
                AnimationHelper.fadeIn(llPublish);

            AnimationHelper.fadeIn(ivCustomizeButton);
            AnimationHelper.fadeIn(ivLeftMenu);
        }
    }

    @Override
    public void hideControls() {
        if (!isFadingOut) {
            isFadingOut = true;
            AnimationHelper.fadeOut(ivCustomizeButton);
            AnimationHelper.fadeOut(ivLeftMenu);
            AnimationHelper.fadeOut(llPublish);
            // Posted on the button's own handler so it runs on the UI thread; after 300 ms the
            // flag is cleared and the next hide can run.
            ivCustomizeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFadingOut = false;
                }
            }, 300/*ms*/);
        }
    }
}
