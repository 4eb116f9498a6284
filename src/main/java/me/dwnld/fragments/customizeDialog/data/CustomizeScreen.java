/*
 * Base class for the customization panels: init inflates the subclass's layout once and binds its
 * title view, and the show methods attach that view to a parent. User actions (open another
 * screen, pick a color, font or photo, refresh notices) are forwarded to an optional
 * CustomizationScreenListener and silently dropped when none is set. Subclasses supply getLayoutId
 * and override init, calling super first so mView exists before they look up views.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.utils.UIHelper;

public abstract class CustomizeScreen {
    protected Context mContext;
    protected View mView;
    /**
     * Package-private so the generated binder can assign it directly; null until inflateLayout
     * runs.
     */
    @Bind(R.id.tvTitle)
    TextView mTitleTextView;
    protected CustomizationScreenListener mCustomizationScreenListener;

    public CustomizeScreen(Context context) {
        mContext = context;
    }

    public void showFromRight(ViewGroup rootView) {
        // Appending puts the view last among the children, so it draws above existing ones.
        rootView.addView(mView);
    }

    public void showFromLeft(ViewGroup rootView) {
        // Index 0 places the view first, beneath existing children.
        rootView.addView(mView, 0);
    }

    public void hideToRight(ViewGroup rootView) { }

    public void hideToLeft(ViewGroup rootView) {
    }

    public void setCustomizationScreenListener(CustomizationScreenListener screenListener)
    {
        mCustomizationScreenListener = screenListener;
    }

    protected void setTitle(String title) {
        // No-op before init has inflated the view.
        if (mView != null) mTitleTextView.setText(title);
    }

    /**
     * The resource must be a BitmapDrawable or the cast throws; it is scaled to a 25 dp square,
     * tinted white and set as the title's left drawable.
     */
    protected void setIcon(int res) {
        if (mView != null) {
            Drawable d = mView.getResources().getDrawable(res);
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            int px = UIHelper.dpToPx(25, App.getInstance());
            d = new BitmapDrawable(mView.getResources(), Bitmap.createScaledBitmap(bitmap, px, px, true));
            // mutate gives this drawable its own state, so the white filter does not spread to
            // other drawables from the same resource.
            d.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        }
    }

    protected void notifyOpenScreen(CustomizeScreen newScreen)
    {
        if (mCustomizationScreenListener != null)
        {
            // The new screen is initialized before the host receives it, so its view is ready;
            // with no listener it stays uninitialized.
            newScreen.init();
            mCustomizationScreenListener.onOpenScreen(this, newScreen);
        }
    }

    protected void notifyPickColor(OnColorPickedListener onColorPickerListener, int color)
    {
        if (mCustomizationScreenListener != null)
            mCustomizationScreenListener.onPickColor(onColorPickerListener, color);
    }

    protected void notifyPickFont(OnFontPickedListener onFontPickedListener, String selectedFont)
    {
        if (mCustomizationScreenListener != null)
            mCustomizationScreenListener.onPickFont(onFontPickedListener, selectedFont);
    }

    protected void inflateLayout(int layoutId) {
        // A null parent means the root element's layout_ attributes are not applied here; the view
        // is attached later by the show methods.
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        ButterKnife.bind(this, mView);
    }

    protected void init() {
        // Inflation happens at most once, so calling init again keeps the same view and bound
        // title.
        if (mView == null) inflateLayout(getLayoutId());
    }

    protected void notifyShowPhotoPicker() {

        if (mCustomizationScreenListener != null)
            mCustomizationScreenListener.onPhotoPick();
    }

    protected void notifyUpdateBrandingLogo(boolean imageChanged) {
        if (mCustomizationScreenListener != null)
            mCustomizationScreenListener.onUpdateBrandingLogo(imageChanged);
    }

    protected void notifyUpdateMenuStyle() {
        if (mCustomizationScreenListener != null)
            mCustomizationScreenListener.onUpdateMenu();
    }

    protected void notifyUpdateTocLayout(int layout) {
        if (mCustomizationScreenListener != null)
            mCustomizationScreenListener.onUpdateTocLayout(layout);
    }

    protected void notifyUpdateActionBar() {
        if (mCustomizationScreenListener != null)
            mCustomizationScreenListener.onUpdateActionBar();
    }

    public abstract int getLayoutId();

    public interface CustomizationScreenListener {
        void onPhotoPick();
        void onUpdateBrandingLogo(boolean imageChanged);
        void onUpdateMenu();
        void onUpdateTocLayout(int layout);
        void onOpenScreen(CustomizeScreen oldScreen, CustomizeScreen newScreen);
        void onPickColor(OnColorPickedListener onColorPickerListener, int color);
        void onPickFont(OnFontPickedListener onStylePickedListener, String selectedFont);
        void onUpdateActionBar();
        void onUpdateDiscussionTopics();
        void onUpdateArticleComments();
    }
}
