/*
 * Info step that, on its first slide-in from the right, shows a full-screen transparent dialog
 * holding a GradientOverlay centered on the btnSee view. Its button listeners are held back and
 * attached only when that slide-in animation ends, instead of right away as in the base class.
 * Tapping the overlay dismisses the dialog and drops it, so the overlay appears at most once.
 */
package me.dwnld.fragments.welcome.data;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import me.dwnld.R;
import me.dwnld.fragments.welcome.view.GradientOverlay;

public class WelcomeCustomizationOverlayInfoStep extends WelcomeCustomizationInfoStep {
    /**
     * Ratio of the anchor width passed as the overlay's third parameter; an anchor 90 px wide, for
     * example, gives round(60.0) = 60.
     */
    private static final float EYE_WINDOW_BY_VIEW_SIZE = 2f / 3;

    GradientOverlay overlay;
    View anchorView;
    Dialog dialog;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;


    public WelcomeCustomizationOverlayInfoStep(Context context) {
        overlay = (GradientOverlay) LayoutInflater.from(context).inflate(R.layout.layout_welcome_overlay, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        dialog = adb.setView(overlay).create();
        // The current window attributes are copied, then width and height are set to MATCH_PARENT,
        // so the dialog window spans the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // With dimming cleared and a transparent background, only the overlay's own drawing covers
        // the screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().windowAnimations = R.style.WelcomeOverlayAnimations;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Nulling the dialog, together with isShowed, keeps onAnimationEnd from showing it
                // again.
                dialog = null;
            }
        });
    }

    @Override
    public WelcomeCustomizationInfoStep initLayout(View rootView) {
        super.initLayout(rootView);
        anchorView = rootView.findViewById(R.id.btnSee);
        return this;
    }

    @Override
    protected Animator.AnimatorListener getAnimatorListenerForAppearingFromRight() {
        return animatorListener;
    }

    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (dialog != null &&
                    !isShowed /*prevent showing of dialog at "back"-navigation to this step*/) {
                Context context = layout.getContext();
                int[] coords = new int[2];
                anchorView.getLocationOnScreen(coords);
                // getLocationOnScreen counts the status bar, so its height is subtracted from y.
                // An anchor at top 300 with height 60 and a 24 px bar gives y = 300 + 30 - 24 =
                // 306; when the dimen is not found, 0 is used.
                int statusBarHeight = 0;
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
                overlay.setParameters(coords[0] + anchorView.getWidth() / 2,
                        coords[1] + anchorView.getHeight() / 2 - statusBarHeight,
                        Math.round(anchorView.getWidth() * EYE_WINDOW_BY_VIEW_SIZE));
                dialog.show();
            }

            // This is set even when no dialog was shown, and nothing here resets it.
            isShowed = true;
            // the buttons get their listeners only once the step has appeared
            rlToolbar
                    .findViewById(R.id.btnNegative)
                    .setOnClickListener(negativeListener);
            layout
                    .findViewById(R.id.btnPositive)
                    .setOnClickListener(positiveListener);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animation.removeAllListeners();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    boolean isShowed;

    @Override
    public WelcomeStep withNegativeListener(View.OnClickListener negativeListener) {
        // The listener is only stored here; the shared toolbar button receives it in
        // onAnimationEnd, so until the slide-in ends that button keeps whatever listener it had
        // before.
        this.negativeListener = negativeListener;
        return this;
    }

    @Override
    public WelcomeStep withPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }
}
