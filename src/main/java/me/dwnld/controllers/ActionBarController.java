/*
 * Configures one shared top bar for several screens (table of contents, article, bookmarks,
 * discussion, analytics, advertising, notifications) by switching the visibility, icons, tints,
 * backgrounds and click handlers of its child views, with colours and flags read from StyleInfo.
 * The constructor looks up the children once, and setContentView supplies the view below the bar,
 * whose top padding switches between the bar height and zero depending on whether the static bar
 * style is on. isInTOC records whether the table-of-contents layout was the last one applied, so
 * initBrandingLogo can reapply it after placing the logo, and updateActionbar goes back through
 * initBrandingLogo. Each setBackgroundColor call also recolours the window status bar on Lollipop
 * and above.
 */
package me.dwnld.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.dwnld.ActivityMain;
import me.dwnld.R;
import me.dwnld.articles.ArticleSearchActivity;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.BrandingModel;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.DLog;
import me.dwnld.utils.TypefaceHelper;
import me.dwnld.view.RoundedImageView;

public class ActionBarController {

    /**
     * Request code used when the search screen is started for a result, so the hosting activity
     * can tell that result apart in its result handler.
     */
    public static final int SEARCH_REQUEST_CODE = 21;
    private static final String TAG = ActionBarController.class.getSimpleName();
    /**
     * View shown below the bar. It stays null until setContentView is called, and every padding
     * change in this class is skipped while it is null.
     */
    View contentView;
    ImageView btnLeft;
    ImageView btnRight;
    ImageView btnShare;
    ImageView btnComments;
    TextView tvTitle;
    RoundedImageView roundedImageView;
    /**
     * actionBar is the whole container, and it is the view whose visibility is toggled and faded.
     * mainContainer is the inner view that carries the background colour, the height, the
     * resources and the context, and that context is cast to Activity or ActivityMain.
     */
    View actionBar;
    View mainContainer;
    /**
     * Starts true. initTocActionBar sets it to true and initArticleActionBar sets it to false, and
     * every other layout method leaves it unchanged.
     */
    private boolean isInTOC = true;

    public ActionBarController(View container) {
        actionBar = container;
        mainContainer = actionBar.findViewById(R.id.action_bar_main_container);
        btnLeft = (ImageView) container.findViewById(R.id.action_bar_back_button);
        btnRight = (ImageView) container.findViewById(R.id.action_bar_right_button);
        btnShare = (ImageView) container.findViewById(R.id.action_bar_share_button);
        btnComments = (ImageView) container.findViewById(R.id.action_bar_comments_button);
        tvTitle = (TextView) container.findViewById(R.id.action_bar_title);
        roundedImageView = (RoundedImageView) container.findViewById(R.id.action_bar_branding_logo);
        // The configured colour is applied only once style info has been loaded; otherwise the
        // background from the layout stays.
        if (Gateway.content().styleInfoGet() != null) {
            int color = StyleInfo.getNavBarBGColor();
            setBackgroundColor(color);
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Read from the inner container, so this returns 0 until that view has been laid out.
     */
    public int getHeight() {
        return mainContainer.getHeight();
    }

    public ImageView getLeftButton() {
        return btnLeft;
    }

    public ImageView getRightButton() {
        return btnRight;
    }

    public ImageView getShareButton() {
        return btnShare;
    }

    public ImageView getCommentsButton() {
        return btnComments;
    }

    public RoundedImageView getLogoImageView() {
        return roundedImageView;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * Needs the container's context to be an Activity, because of the cast below.
     */
    public void setBackgroundColor(int color) {
        mainContainer.setBackgroundColor(color);

        // A colour of 0 (fully transparent) is replaced by black for the status bar only, while
        // the container itself still gets 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar color can only be set from Lollipop on
            if (color == 0) {
                ((Activity) mainContainer.getContext()).getWindow().setStatusBarColor(Color.BLACK);
            } else {
                ((Activity) mainContainer.getContext()).getWindow().setStatusBarColor(color);
            }
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Removes the bar from the layout and zeroes the content's top padding, so the content starts
     * at the top edge.
     */
    public void setGone() {
        actionBar.setVisibility(View.GONE);
        if (contentView != null)
            contentView.setPadding(0, 0, 0, 0);
    }

    /**
     * The content is padded by the bar height only in the static style; otherwise the bar overlays
     * the content. If there is no content view or no style info, the padding is left as it was.
     */
    public void setVisible() {
        actionBar.setVisibility(View.VISIBLE);
        if (contentView != null && Gateway.content().styleInfoGet() != null) {
            if (StyleInfo.isDefaultActionBarStatic()) {
                contentView.setPadding(0, mainContainer.getResources().getDimensionPixelOffset(R.dimen.top_action_bar_height), 0, 0);
            } else {
                contentView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Only fades the bar through the helper and leaves the content padding untouched, unlike
     * setGone.
     */
    public void hide() {
        AnimationHelper.fadeOut(actionBar);
    }

    /**
     * Colour the bar rests at: the configured nav bar colour in the static style, transparent
     * otherwise. It is used as one end of the fade animations.
     */
    private int getNavBarColor() {
        int navBarColor = 0;
        if (StyleInfo.isDefaultActionBarStatic()) {
            navBarColor = StyleInfo.getNavBarBGColor();
        } else {
            navBarColor = Color.TRANSPARENT;
        }
        return navBarColor;
    }

    /**
     * Fades the child views to alpha 0 over the given duration and animates the container
     * background from its resting colour to black.
     */
    public void fadeOut(long duration) {
        getLeftButton().animate().alpha(0.0f).setDuration(duration).start();
        getRightButton().animate().alpha(0.0f).setDuration(duration).start();
        getTitleView().animate().alpha(0.0f).setDuration(duration).start();
        getShareButton().animate().alpha(0.0f).setDuration(duration).start();
        getCommentsButton().animate().alpha(0.0f).setDuration(duration).start();
        getLogoImageView().animate().alpha(0.0f).setDuration(duration).start();
        getLeftButton().animate().alpha(0.0f).setDuration(duration).start();

        int navBarColor = getNavBarColor();

        AnimationHelper.animateBackground(mainContainer, duration, navBarColor, Color.BLACK, null);
    }

    /**
     * Reverse of fadeOut: the child views return to alpha 1 and the background animates from black
     * back to the resting colour.
     */
    public void fadeIn(long duration) {
        getLeftButton().animate().alpha(1.0f).setDuration(duration).start();
        getRightButton().animate().alpha(1.0f).setDuration(duration).start();
        getTitleView().animate().alpha(1.0f).setDuration(duration).start();
        getShareButton().animate().alpha(1.0f).setDuration(duration).start();
        getCommentsButton().animate().alpha(1.0f).setDuration(duration).start();
        getLogoImageView().animate().alpha(1.0f).setDuration(duration).start();
        getLeftButton().animate().alpha(1.0f).setDuration(duration).start();

        int navBarColor = getNavBarColor();

        AnimationHelper.animateBackground(mainContainer, duration, Color.BLACK, navBarColor, null);
    }

    /**
     * Starts the fade-in only when the bar is not already visible, so a visible bar is not
     * animated again.
     */
    public void show() {
        if (actionBar.getVisibility() != View.VISIBLE) {
            AnimationHelper.fadeIn(actionBar);
        }
    }

    /**
     * Builds the table-of-contents layout. A drawer icon on the right opens the activity's right
     * menu, search goes into the left slot or the comments slot depending on where the branding
     * logo sits, and the title follows the branding rules. The context must be an ActivityMain.
     */
    public void initTocActionBar() {
        isInTOC = true;
        setVisible();

        final ActivityMain activity = (ActivityMain) mainContainer.getContext();
        actionBar.setVisibility(View.VISIBLE);

        btnRight.setVisibility(View.VISIBLE);
        btnLeft.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        btnComments.setVisibility(View.GONE);

        Drawable rightDrawable = mainContainer.getResources().getDrawable(R.drawable.ic_drawer);

        // SRC_ATOP keeps the icon's shape and paints its opaque pixels in the button colour.
        rightDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));

        btnRight.setImageDrawable(rightDrawable);

        // Changes the title's visibility only when branding info exists; otherwise the previous
        // visibility stays.
        setTitleTextViewVisibility();

        // Static style gives an opaque bar, padded content, a styled title font and colour, and no
        // button background. The overlaid style gives a transparent bar, content from the top
        // edge, and a filled circle behind the button.
        if (StyleInfo.isDefaultActionBarStatic()) {
            if (contentView != null) {
                contentView.setPadding(0, mainContainer.getResources().getDimensionPixelOffset(R.dimen.top_action_bar_height), 0, 0);
            }

            setBackgroundColor(StyleInfo.getNavBarBGColor());

            // This chain expects style info and its text styles to be loaded, and a null anywhere
            // along it throws.
            String name = Gateway.content().styleInfoGet().getTextStyles().getNavTitle().getFontName();
            Typeface font = TypefaceHelper.getFontByName(name);
            tvTitle.setTypeface(font);
            tvTitle.setTextColor(StyleInfo.getNavBarTitleColor());
            btnRight.setBackgroundColor(0);
        } else {
            if (contentView != null) {
                contentView.setPadding(0, 0, 0, 0);
            }

            setBackgroundColor(Color.TRANSPARENT);
            // The background is cast to GradientDrawable so it can be recoloured, so the circle
            // resource must inflate to one.
            btnRight.setBackgroundResource(R.drawable.circle);
            ((GradientDrawable) btnRight.getBackground()).setColor(StyleInfo.getNavBarButtonBGColor());
        }

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onRightMenuClicked();
            }
        });

        BrandingModel brandingModel = StyleInfo.getBrandingImageInfo();

        ImageView searchIcon;
        // With the logo on the side, the left slot is left free and search moves to the comments
        // button slot; otherwise, or without branding info, search takes the left slot. When the
        // branding info is present, its location must be non-null here.
        if (brandingModel != null && brandingModel.location.equals("side")) {
            searchIcon = btnComments;
            btnLeft.setImageDrawable(btnLeft.getResources().getDrawable(R.drawable.ic_drawer));
            btnLeft.setVisibility(View.GONE);
        } else {
            searchIcon = btnLeft;
            btnComments.setVisibility(View.GONE);
        }
        // Applies to whichever slot was chosen above.
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setImageResource(R.drawable.ic_search_black_24dp);
        searchIcon.setColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP);
        // Same static or overlaid background rule as the right button.
        if (StyleInfo.isDefaultActionBarStatic()) {
            searchIcon.setBackgroundColor(0);
        } else {
            searchIcon.setBackgroundResource(R.drawable.circle);
            ((GradientDrawable) searchIcon.getBackground()).setColor(StyleInfo.getNavBarButtonBGColor());
        }

        // The search screen is started through the activity so that ActivityMain receives the
        // result under SEARCH_REQUEST_CODE.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainContainer.getContext(), ArticleSearchActivity.class);
                activity.startActivityForResult(intent, SEARCH_REQUEST_CODE);
            }
        });


    }

    /**
     * The title shows only when there is no brand image to show and the bar is static. For
     * example, an empty imageUrl with the static style gives VISIBLE, while a set imageUrl with
     * style "small" gives GONE. Without branding info nothing changes, and when the image URL is
     * present the branding style must be non-null.
     */
    private void setTitleTextViewVisibility() {
        if (StyleInfo.getBrandingImageInfo() != null) {
            BrandingModel brandingModel = StyleInfo.getBrandingImageInfo();
            boolean dontShowBrandImage;
            dontShowBrandImage = TextUtils.isEmpty(brandingModel.imageUrl) || brandingModel.style.equals("none");
            if (dontShowBrandImage) {
                if (StyleInfo.isDefaultActionBarStatic()) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Article layout: back, share and (when enabled) comments buttons with tinted icons, and the
     * logo and title hidden. The right button keeps the visibility and image from the previous
     * layout; only its background is restyled below.
     */
    public void initArticleActionBar() {
        isInTOC = false;
        setVisible();
        roundedImageView.setVisibility(View.GONE);
        btnLeft.setVisibility(View.VISIBLE);
        btnShare.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        // Comments are shown only when PropertyManager reports them as enabled.
        if (PropertyManager.getInstance().commentsEnabled()) {
            btnComments.setVisibility(View.VISIBLE);
        } else {
            btnComments.setVisibility(View.GONE);
        }


        Drawable leftEndDrawable = mainContainer.getResources().getDrawable(R.drawable.dwnld_icon_back);
        leftEndDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
        btnLeft.setImageDrawable(leftEndDrawable);

        Drawable shareDrawable = mainContainer.getResources().getDrawable(R.drawable.abc_ic_menu_share_mtrl_alpha);
        shareDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
        btnShare.setImageDrawable(shareDrawable);

        Drawable commentsDrawable = mainContainer.getResources().getDrawable(R.drawable.ic_comment);
        commentsDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
        btnComments.setImageDrawable(commentsDrawable);

        // Same static or overlaid rule as the table-of-contents layout, applied here to all four
        // buttons.
        if (StyleInfo.isDefaultActionBarStatic()) {
            if (contentView != null) {
                contentView.setPadding(0, mainContainer.getResources().getDimensionPixelOffset(R.dimen.top_action_bar_height), 0, 0);
            }
            setBackgroundColor(StyleInfo.getNavBarBGColor());

            btnLeft.setBackgroundColor(0);
            btnShare.setBackgroundColor(0);
            btnRight.setBackgroundColor(0);
            btnComments.setBackgroundColor(0);
        } else {
            if (contentView != null) {
                contentView.setPadding(0, 0, 0, 0);
            }
            setBackgroundColor(Color.TRANSPARENT);

            btnLeft.setBackgroundResource(R.drawable.circle);
            btnShare.setBackgroundResource(R.drawable.circle);
            btnRight.setBackgroundResource(R.drawable.circle);
            btnComments.setBackgroundResource(R.drawable.circle);

            ((GradientDrawable) btnLeft.getBackground()).setColor(StyleInfo.getNavBarButtonBGColor());
            ((GradientDrawable) btnShare.getBackground()).setColor(StyleInfo.getNavBarButtonBGColor());
            ((GradientDrawable) btnRight.getBackground()).setColor(StyleInfo.getNavBarButtonBGColor());
            ((GradientDrawable) btnComments.getBackground()).setColor(StyleInfo.getNavBarButtonBGColor());
        }
    }

    /**
     * Title-only bar whose right cancel button acts as back through the given activity. The bar
     * uses the button background colour, not the nav bar colour, and the content padding comes
     * only from setVisible. isInTOC is left unchanged.
     */
    public void initBookmarksActionBar(final Activity activity) {
        setVisible();
        roundedImageView.setVisibility(View.GONE);
        setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(StyleInfo.getNavBarButtonColor());
        tvTitle.setText(activity.getString(R.string.bookmarks));
        btnShare.setVisibility(View.GONE);
        btnLeft.setVisibility(View.GONE);
        btnComments.setVisibility(View.GONE);
        btnRight.setImageResource(R.drawable.cancel_btn_selector);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Does not call setVisible, so the bar's visibility and the content padding stay as they were.
     * Views are hidden with INVISIBLE, so they keep their space, and the comments button is not
     * touched.
     */
    public void initDiscussionActionBar(final Activity activity) {
        roundedImageView.setVisibility(View.INVISIBLE);
        setBackgroundColor(StyleInfo.getNavBarBGColor());
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(StyleInfo.getNavBarButtonColor());
        tvTitle.setText(activity.getString(R.string.discussion));

        btnShare.setVisibility(View.INVISIBLE);
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight.setImageResource(R.drawable.cancel_btn_selector);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Title bar with an untinted drawer icon on the left and no click listener set here. The
     * content is always padded by the bar height, whatever the static flag, which overrides the
     * padding that setVisible set.
     */
    public void initAnalyticsActionBar() {
        setVisible();
        roundedImageView.setVisibility(View.GONE);
        btnComments.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        tvTitle.setText(mainContainer.getResources().getString(R.string.analytics));
        tvTitle.setTextColor(StyleInfo.getNavBarTitleColor());

        Drawable leftEndDrawable = mainContainer.getResources().getDrawable(R.drawable.ic_drawer);
        btnLeft.setImageDrawable(leftEndDrawable);
        btnLeft.setVisibility(View.VISIBLE);

        btnRight.setVisibility(View.GONE);
        if (contentView != null)
            contentView.setPadding(0, mainContainer.getResources().getDimensionPixelOffset(R.dimen.top_action_bar_height), 0, 0);
    }

    /**
     * Same layout as initAnalyticsActionBar, with the advertising title.
     */
    public void initAdvertisingActionBar() {
        setVisible();
        roundedImageView.setVisibility(View.GONE);
        btnComments.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        tvTitle.setText(mainContainer.getResources().getString(R.string.advertising));
        tvTitle.setTextColor(StyleInfo.getNavBarTitleColor());

        Drawable leftEndDrawable = mainContainer.getResources().getDrawable(R.drawable.ic_drawer);
        btnLeft.setImageDrawable(leftEndDrawable);
        btnLeft.setVisibility(View.VISIBLE);

        btnRight.setVisibility(View.GONE);
        if (contentView != null)
            contentView.setPadding(0, mainContainer.getResources().getDimensionPixelOffset(R.dimen.top_action_bar_height), 0, 0);
    }

    /**
     * Sizes and places the logo from the branding info and loads its image when isSetImage is true
     * and there is an image; with false it only lays the logo out. Without branding info, only
     * setVisible and the table-of-contents refresh run.
     */
    public void initBrandingLogo(boolean isSetImage) {
        setVisible();

        DLog.d(TAG, "initBrandingLogo ");
        if (StyleInfo.getBrandingImageInfo() != null) {
            BrandingModel brandingModel = StyleInfo.getBrandingImageInfo();
            boolean dontShowBrandImage;
            dontShowBrandImage = TextUtils.isEmpty(brandingModel.imageUrl) || brandingModel.style.equals("none");

            setTitleTextViewVisibility();

            roundedImageView.setShadow(brandingModel.isWithShadow);
            // Half the current height gives fully rounded ends. The height is read before the new
            // layout params are applied, so before the first layout it is 0 and the corners stay
            // square.
            roundedImageView.setCornerRadius(brandingModel.isRoundedCorners ? roundedImageView.getHeight() * 0.5f : 0);
            roundedImageView.setBorderWidth(brandingModel.isWithShadow ? 3.f : 0);

            // Small height is the default, so a style other than "large", "small" or "none" keeps
            // the small height and leaves the logo's visibility unchanged.
            int height = roundedImageView.getResources().getDimensionPixelOffset(R.dimen.logo_small_height);

            // Switching on a null string throws, so the style must be non-null here.
            switch (brandingModel.style) {
                case "large":
                    roundedImageView.setVisibility(View.VISIBLE);
                    height = roundedImageView.getResources().getDimensionPixelOffset(R.dimen.logo_large_height);
                    break;
                case "small":
                    roundedImageView.setVisibility(View.VISIBLE);
                    height = roundedImageView.getResources().getDimensionPixelOffset(R.dimen.logo_small_height);
                    break;
                case "none":
                    roundedImageView.setVisibility(View.GONE);
                    break;
            }

            int width = roundedImageView.getResources().getDimensionPixelOffset(R.dimen.logo_width);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

            // "center" centres the logo horizontally; any other value, "side" included, aligns it
            // left. Vertical centring always applies.
            if (brandingModel.location.equals("center")) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            int margin = roundedImageView.getResources().getDimensionPixelOffset(R.dimen.logo_padding);
            // With a margin m, "side" gives (m, m, 0, 0) and any other location gives (0, m, 0,
            // 0).
            if (brandingModel.location.equals("side")) {
                layoutParams.setMargins(margin, margin, 0, 0);
            } else {
                layoutParams.setMargins(0, margin, 0, 0);
            }

            roundedImageView.setLayoutParams(layoutParams);

            // With no image, the logo is hidden whatever isSetImage is. With an image and
            // isSetImage false, the visibility from the switch stays and no image is loaded.
            if (isSetImage && !dontShowBrandImage)
                ImageLoader.getInstance().displayImage(brandingModel.imageUrl, roundedImageView);
            else if (dontShowBrandImage)
                roundedImageView.setVisibility(View.GONE);
        }

        // Reapplies the table-of-contents layout, so the title visibility and the search slot
        // follow the current branding.
        if (isInTOC) {
            initTocActionBar();
        }
    }

    /**
     * Like the analytics layout, plus a visible right button with a plus icon tinted a fixed white
     * rather than a style colour; no listener is set here.
     */
    public void initPushNotificationsActionBar() {
        setVisible();
        roundedImageView.setVisibility(View.GONE);
        btnComments.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        setBackgroundColor(StyleInfo.getNavBarButtonBGColor());
        tvTitle.setText(mainContainer.getResources().getString(R.string.notifications));
        tvTitle.setTextColor(StyleInfo.getNavBarTitleColor());

        Drawable leftEndDrawable = mainContainer.getResources().getDrawable(R.drawable.ic_drawer);
        btnLeft.setImageDrawable(leftEndDrawable);
        btnLeft.setVisibility(View.VISIBLE);

        btnRight.setVisibility(View.VISIBLE);
        Drawable rightDrawable = mainContainer.getResources().getDrawable(R.drawable.ic_plus);
        rightDrawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        btnRight.setImageDrawable(rightDrawable);

        if (contentView != null)
            contentView.setPadding(0, mainContainer.getResources().getDimensionPixelOffset(R.dimen.top_action_bar_height), 0, 0);
    }

    /**
     * Refreshes the background after a style change and lays the logo out again only while it is
     * not GONE. A logo hidden by the "none" style, a missing image or the article layout is
     * skipped, so the table-of-contents layout is not reapplied then.
     */
    public void updateActionbar() {
        setBackgroundColor(StyleInfo.getNavBarBGColor());
        if (roundedImageView.getVisibility() != View.GONE) {
            initBrandingLogo(true);
        }
    }
}
