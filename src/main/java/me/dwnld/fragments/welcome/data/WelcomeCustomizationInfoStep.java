/*
 * Base for customization steps. Builder-style setters store the resource ids for the layout,
 * title, icon and positive-button text. initLayout inflates the layout once, fills in the title,
 * the white-tinted icon and the button text from those ids, and looks up the shared toolbar. The
 * negative button is taken from that toolbar, not from the step's own layout. The show and hide
 * methods slide the layout and fade the title.
 */
package me.dwnld.fragments.welcome.data;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.fragments.welcome.WelcomeAnimationHelper;

public class WelcomeCustomizationInfoStep extends WelcomeStep {
    /**
     * initLayout unboxes each of these ids, so all four setters must run before it.
     */
    protected Integer layoutResId;
    protected Integer positiveButtonTextResId;
    protected Integer titleResId;
    protected Integer iconResId;

    protected TextView tvTitle;
    protected ImageView ivEyeIcon;
    protected View btnPositiveButton;

    public Integer getPositiveButtonTextResId() {
        return positiveButtonTextResId;
    }

    public Integer getTitleResId() {
        return titleResId;
    }

    public Integer getLayoutResId() {
        return layoutResId;
    }

    public Integer getIconResId() {
        return iconResId;
    }

    public WelcomeCustomizationInfoStep withLayout(Integer layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public WelcomeCustomizationInfoStep withPositiveButtonText(Integer textResId) {
        this.positiveButtonTextResId = textResId;
        return this;
    }

    public WelcomeCustomizationInfoStep withToolbarTitle(Integer titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public WelcomeCustomizationInfoStep withToolbarIcon(Integer iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    @Override
    public WelcomeStep withNegativeListener(View.OnClickListener negativeListener) {
        // The negative button lives in the shared toolbar, so initLayout must already have set
        // rlToolbar.
        rlToolbar.findViewById(R.id.btnNegative).setOnClickListener(negativeListener);
        return this;
    }

    @Override
    public void hideToLeft() {
        WelcomeAnimationHelper.moveToLeft(layout);
        WelcomeAnimationHelper.fadeOut(tvTitle);
    }

    @Override
    public void showFromRight() {
        WelcomeAnimationHelper.moveFromRight(layout, getAnimatorListenerForAppearingFromRight());
        WelcomeAnimationHelper.fadeIn(tvTitle);
    }

    @Override
    public void showFromLeft() {
        WelcomeAnimationHelper.moveFromLeft(layout);
        WelcomeAnimationHelper.fadeIn(tvTitle);
    }

    @Override
    public void hideToRight() {
        WelcomeAnimationHelper.moveToRight(layout);
        WelcomeAnimationHelper.fadeOut(tvTitle);
    }

    @Override
    public WelcomeCustomizationInfoStep initLayout(View rootView) {
        Context context = rootView.getContext();
        // Inflating only when layout is null lets initLayout run again without replacing the view.
        // attachToRoot is false, so the view is added to the container later through
        // addOnRootView.
        if (layout == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            layout = (ViewGroup) inflater.inflate(getLayoutResId(), (ViewGroup) rootView.findViewById(R.id.fl_screens_container), false);
        }
        tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        tvTitle.setText(context.getString(titleResId));
        Drawable drawable = tvTitle.getResources().getDrawable(getIconResId());
        // mutate gives this drawable its own state, so the white color filter does not tint other
        // uses of the same resource.
        drawable.mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        TextView btnPositive = (TextView) layout.findViewById(R.id.btnPositive);
        btnPositive.setText(context.getString(positiveButtonTextResId));
        rlToolbar = rootView.findViewById(R.id.rl_welcome_toolbar);
        return this;
    }

    /**
     * Subclasses override this to learn when the slide-in from the right ends; the base class
     * passes no listener.
     */
    protected Animator.AnimatorListener getAnimatorListenerForAppearingFromRight() {
        return null;
    }
}
