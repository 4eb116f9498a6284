/*
 * Static helpers that slide welcome-screen views horizontally through translationX and fade them
 * through alpha, each lasting the welcome_animation_time integer resource, read from the view's
 * resources on every call. Some start at once, while others post to the view so the work runs
 * later on the UI thread, reading the width then and, in some cases, making the view visible
 * first. Optional Animator listeners are passed on, and fadeOutAndHide installs its own listener
 * to set the view GONE when the fade ends.
 */
package me.dwnld.fragments.welcome;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import me.dwnld.R;

/**
 * This class simplify the way how use animation in welcome screens
 */
public class WelcomeAnimationHelper {

    /**
     * Resource id, not a duration in milliseconds; each helper resolves it with getInteger.
     */
    public static final int durationResId = R.integer.welcome_animation_time;

    /**
     * Method which slide out given view to the left
     */
    public static void moveToLeft(View view) {
        int duration = view.getContext().getResources().getInteger(durationResId);

        // Slides left by a third of the width, not fully off screen: a 300 px wide view ends at
        // translationX -99. moveFromLeft brings it back to 0.
        view.animate().translationX(-view.getWidth() * 0.33f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration).start();
    }

    public static void moveToLeft(View view, Animator.AnimatorListener animatorListener) {
        int duration = view.getContext().getResources().getInteger(durationResId);

        view.animate().translationX(-view.getWidth() * 0.33f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration).setListener(animatorListener).start();
    }

    /**
     * Method which slide in given view from the left
     */
    public static void moveFromLeft(View view) {
        int duration = view.getContext().getResources().getInteger(durationResId);

        // Returns to translationX 0 from wherever the view is, undoing moveToLeft.
        view.animate().translationX(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration).start();
    }

    /**
     * Method which slide in given view from the right
     */
    public static void moveFromRight(View view) {
        moveFromRight(view, null);
    }

    public static void moveFromRight(final View view, final Animator.AnimatorListener animatorListener) {
        // Posting defers the work to the view's message queue, so getWidth is read when the
        // runnable runs rather than at call time.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);

                int duration = view.getContext().getResources().getInteger(durationResId);

                // Starts one full width to the right and ends at 0: a 300 px view travels from 300
                // to 0.
                ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
                titleFadeIn.setDuration(duration);
                titleFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
                if (animatorListener != null)
                    titleFadeIn.addListener(animatorListener);
                titleFadeIn.start();
            }
        });
    }


    /**
     * Method which slide out given view to the right
     */
    public static void moveToRight(View view) {
        int duration = view.getContext().getResources().getInteger(durationResId);

        // With a single value the animator starts from the current translationX, so it ends one
        // width to the right from any start point; unlike moveFromRight, this runs immediately and
        // does not change visibility.
        ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(view, "translationX", view.getWidth());
        titleFadeIn.setDuration(duration);
        titleFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        titleFadeIn.start();
    }

    public static void moveToRight(View view, Animator.AnimatorListener listener) {
        int duration = view.getContext().getResources().getInteger(durationResId);

        ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(view, "translationX", view.getWidth());
        titleFadeIn.setDuration(duration);
        titleFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        titleFadeIn.addListener(listener);
        titleFadeIn.start();
    }

    /**
     * Method which do fade in animation
     */
    public static void fadeIn(View view) {
        fadeIn(view, null);
    }

    /**
     * Method which do fade in animation
     */
    public static void fadeIn(final View view, final Animator.AnimatorListener animatorListener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int duration = view.getContext().getResources().getInteger(durationResId);

                // Jumps alpha to 0 and raises it to 1 without touching visibility, so a GONE or
                // INVISIBLE view stays hidden; fadeInAndShow sets VISIBLE first.
                ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                titleFadeIn.setDuration(duration);
                titleFadeIn.setInterpolator(new AccelerateInterpolator());
                if (animatorListener != null)
                    titleFadeIn.addListener(animatorListener);
                titleFadeIn.start();
            }
        });
    }

    /**
     * Method which makes the view visible and fades it in
     */
    public static void fadeInAndShow(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);

                int duration = view.getContext().getResources().getInteger(durationResId);

                ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                titleFadeIn.setDuration(duration);
                titleFadeIn.setInterpolator(new AccelerateInterpolator());
                titleFadeIn.start();
            }
        });
    }

    /**
     * Method which do fade out animation
     */
    public static void fadeOut(View view) {
        int duration = view.getContext().getResources().getInteger(durationResId);

        // Leaves the view at alpha 0 but still visible and in layout; fadeOutAndHide also sets it
        // GONE.
        ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        titleFadeIn.setDuration(duration);
        titleFadeIn.setInterpolator(new DecelerateInterpolator());
        titleFadeIn.start();
    }

    /**
     * Method which fades the view out and hides it when done
     */
    public static void fadeOutAndHide(final View view) {
        int duration = view.getContext().getResources().getInteger(durationResId);

        final ObjectAnimator titleFadeIn = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        titleFadeIn.setDuration(duration);
        titleFadeIn.setInterpolator(new DecelerateInterpolator());
        titleFadeIn.start();
        // Animator also calls onAnimationEnd after onAnimationCancel, so a cancelled fade still
        // leaves the view GONE.
        titleFadeIn.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);

                // Removes this one-shot listener so the animator keeps no reference to it after
                // ending.
                titleFadeIn.removeAllListeners();
            }
        });
    }

}
