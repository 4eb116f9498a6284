/*
 * Adds slide animations to CustomizeScreen. Showing calls the base method first, then slides mView
 * in from the given side. Hiding slides mView out, and it is removed from the container only in
 * the animation's end callback.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.ViewGroup;

import me.dwnld.fragments.welcome.WelcomeAnimationHelper;

/**
 * Customize screen that slides in and out. A hidden screen's view is removed from the container
 * once its slide ends, so the same view can be added again when the screen is shown again.
 */
public abstract class CustomizeAnimatedScreen extends CustomizeScreen {

    public CustomizeAnimatedScreen(Context context) {
        super(context);
    }

    @Override
    public void showFromRight(ViewGroup rootView) {
        super.showFromRight(rootView);
        WelcomeAnimationHelper.moveFromRight(mView);
    }

    @Override
    public void showFromLeft(ViewGroup rootView) {
        super.showFromLeft(rootView);
        WelcomeAnimationHelper.moveFromLeft(mView);
    }

    @Override
    public void hideToRight(final ViewGroup rootView) {
        // The view stays in the container while it slides; removal waits for onAnimationEnd so the
        // exit can be seen.
        WelcomeAnimationHelper.moveToRight(mView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(mView);
                mView.animate().setListener(null);
            }
        });
    }

    @Override
    public void hideToLeft(final ViewGroup rootView) {
        WelcomeAnimationHelper.moveToLeft(mView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(mView);
                // The listener stays on the view's animator; dropping it keeps the next slide
                // from removing the view again.
                mView.animate().setListener(null);
            }
        });
    }
}
