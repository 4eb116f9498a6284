package me.dwnld.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.dwnld.core.OnAnimationEnd;

/**
 * Common view animations: fades, slides from the bottom, a click bounce, background colour and
 * image size/position tweens. A newer alpha animation on a view cancels a running one, so a
 * cancelled fade-out never hides a view that is fading in again.
 */
public class AnimationHelper {

    private static final long DEFAULT_DURATION = 300;

    /**
     * Fades in from alpha 0 when the view is not visible yet, otherwise from its current alpha.
     */
    public static void fadeIn(View view) {
        fadeIn(view, DEFAULT_DURATION, (OnAnimationEnd) null);
    }

    public static void fadeIn(View view, long duration, OnAnimationEnd listener) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        fade(view, 1f, duration, View.VISIBLE, listener);
    }

    public static void fadeIn(View view, long duration, AnimationEndListener listener) {
        fadeIn(view, duration, toOnAnimationEnd(listener));
    }

    /**
     * Fades to alpha 0 and leaves the view INVISIBLE.
     */
    public static void fadeOut(View view) {
        fadeOut(view, DEFAULT_DURATION, null);
    }

    public static void fadeOut(View view, long duration, OnAnimationEnd listener) {
        fade(view, 0f, duration, View.INVISIBLE, listener);
    }

    /**
     * Fades to alpha 0 and leaves the view GONE.
     */
    public static void fadeOutGone(View view) {
        fadeOutGone(view, DEFAULT_DURATION, null);
    }

    public static void fadeOutGone(View view, long duration, AnimationEndListener listener) {
        fade(view, 0f, duration, View.GONE, toOnAnimationEnd(listener));
    }

    private static void fade(final View view, float alpha, long duration, final int endVisibility,
                             final OnAnimationEnd listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, alpha);
        animator.setAutoCancel(true);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // A hidden view keeps full alpha, so that setting it VISIBLE shows it again.
                    view.setVisibility(endVisibility);
                    view.setAlpha(1f);
                }
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    private static OnAnimationEnd toOnAnimationEnd(final AnimationEndListener listener) {
        if (listener == null) return null;
        return new OnAnimationEnd() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }
        };
    }

    /**
     * Short bounce: shrinks the view a little and brings it back.
     */
    public static void viewClickedAnimation(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.85f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.85f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(200);
        set.start();
    }

    public static void animateBackground(View view, long duration, int fromColor, int toColor, OnAnimationEnd listener) {
        ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", fromColor, toColor);
        animator.setDuration(duration);
        start(animator, listener);
    }

    public static void animateBackgroundFromTransparentToBlack(ViewGroup view, long duration, OnAnimationEnd listener) {
        animateBackground(view, duration, Color.TRANSPARENT, Color.BLACK, listener);
    }

    public static void animateBackgroundFromBlackToTransparent(ViewGroup view, long duration, OnAnimationEnd listener) {
        animateBackground(view, duration, Color.BLACK, Color.TRANSPARENT, listener);
    }

    public static void animateToSize(ImageView view, long duration, float scaleX, float scaleY, OnAnimationEnd listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY));
        set.setDuration(duration);
        start(set, listener);
    }

    public static void animateToBaseSize(ImageView view, long duration, OnAnimationEnd listener) {
        animateToSize(view, duration, 1f, 1f, listener);
    }

    public static void animateToBasePosition(ImageView view, long duration, OnAnimationEnd listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f));
        set.setDuration(duration);
        start(set, listener);
    }

    /**
     * Moves the view vertically by y pixels from where it is now.
     */
    public static void moveByY(ImageView view, int y, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY() + y);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Slides the view down by its height, then hides it (GONE).
     */
    public static void animateHideViewToBottom(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight());
        animator.setDuration(DEFAULT_DURATION);
        start(animator, new OnAnimationEnd() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
            }
        });
    }

    /**
     * Shows the view and slides it up from below into place.
     */
    public static void animateShowViewFromBottom(final View view) {
        view.setVisibility(View.VISIBLE);
        view.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0f);
                animator.setDuration(DEFAULT_DURATION);
                animator.start();
            }
        });
    }

    private static void start(Animator animator, final OnAnimationEnd listener) {
        if (listener != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }
            });
        }
        animator.start();
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Animates the view's layout height from one value to another. Expanding makes the view
     * VISIBLE first; collapsing to 0 leaves it GONE.
     */
    public static class HeightAnimation extends Animation {
        private final LinearLayout mView;
        private final int mFromHeight;
        private final int mToHeight;

        public HeightAnimation(LinearLayout view, int fromHeight, int toHeight) {
            mView = view;
            mFromHeight = fromHeight;
            mToHeight = toHeight;
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mToHeight == 0) mView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            mView.getLayoutParams().height = Math.round(mFromHeight + (mToHeight - mFromHeight) * interpolatedTime);
            mView.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Turns the view's rotation property from one angle to another, so the end angle stays.
     */
    public static class RotateAnim extends Animation {
        private final ImageView mView;
        private final float mFromDegrees;
        private final float mToDegrees;

        public RotateAnim(ImageView view, float fromDegrees, int toDegrees) {
            mView = view;
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            mView.setRotation(mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime);
        }
    }
}
