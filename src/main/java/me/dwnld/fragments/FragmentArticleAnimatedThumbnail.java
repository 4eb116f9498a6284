/*
 * Shows an article image fitted to the free screen area, starting it scaled and shifted toward a
 * caller-given position and animating it from there, then reversing this before leaving.
 * Subclasses supply the layout and the image URL; onCreate reads sizes and the start position from
 * the arguments, and onCreateView binds the views, fits the image, and starts both the image load
 * and a layout listener. The appearing animation begins only after both of those have reported,
 * through the shared imageIsReady flag. Back presses and taps on the root view run the reverse
 * animation, whose end asks the owning activity to leave the fragment. The isAppearing and
 * isDisappearing flags keep the two animations from overlapping.
 */
package me.dwnld.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.R;
import me.dwnld.core.OnAnimationEnd;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.DLog;
import me.dwnld.utils.UIHelper;

public abstract class FragmentArticleAnimatedThumbnail extends NavFragment {

    /**
     * Durations are in milliseconds: 300 and 500.
     */
    protected final static long BASE_FADE_DURATION = 100 * 3;
    protected final static long BASE_APPEAR_ANIMATION_DURATION = 100 * 5;

    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.vg_container)
    ViewGroup vgContainer;

    /**
     * Size the image view gets after initImageWithFactSize fits the recommended size into the free
     * screen area.
     */
    protected int factWidth;
    protected int factHeight;
    /**
     * Target size handed to the image loader.
     */
    protected int imageWidth;
    protected int imageHeight;
    protected int recommendedHeight;
    protected int recommendedWidth;
    protected int currentLeft;
    protected int currentTop;
    /**
     * Vertical distance between the caller-given top and the image view's laid-out top; it sets
     * the start of the appearing animation and the move in the disappearing one.
     */
    protected int animationTranslateOffsets;
    /**
     * Ratio from the recommended size to the fitted size; its inverse scales the image back to the
     * recommended size.
     */
    protected float factScaleCoefficient;
    protected String imageUrl;
    protected String title;
    protected boolean isDisappearing;
    protected boolean isAppearing;

    /**
     * Toggled by tryStartAppearing; true means one of the two awaited events has arrived.
     */
    protected boolean imageIsReady = false;

    protected enum Arguments {
        IMAGE_WIDTH,
        IMAGE_HEIGHT,
        RECOMMENDED_WIDTH,
        RECOMMENDED_HEIGHT,
        CURRENT_LEFT,
        CURRENT_RIGHT;
    }

    /**
     * Writes into the given bundle and returns the same bundle so subclasses can add their own
     * keys. The start top is stored under CURRENT_RIGHT, which is the key onCreate reads into
     * currentTop.
     */
    protected static Bundle initCommonArguments(Bundle args,
                                                int imageWidth,
                                                int imageHeight,
                                                int reccomendedWidth,
                                                int reccomendedHeight,
                                                int animationStartLeft,
                                                int animationStartTop) {
        args.putInt(Arguments.IMAGE_WIDTH.toString(), imageWidth);
        args.putInt(Arguments.IMAGE_HEIGHT.toString(), imageHeight);
        args.putInt(Arguments.RECOMMENDED_WIDTH.toString(), reccomendedWidth);
        args.putInt(Arguments.RECOMMENDED_HEIGHT.toString(), reccomendedHeight);
        args.putInt(Arguments.CURRENT_LEFT.toString(), animationStartLeft);
        args.putInt(Arguments.CURRENT_RIGHT.toString(), animationStartTop);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys read as 0, so the arguments must come from initCommonArguments; a fragment
        // created with no arguments at all fails here.
        imageWidth = getArguments().getInt(Arguments.IMAGE_WIDTH.toString());
        imageHeight = getArguments().getInt(Arguments.IMAGE_HEIGHT.toString());

        recommendedWidth = getArguments().getInt(Arguments.RECOMMENDED_WIDTH.toString());
        recommendedHeight = getArguments().getInt(Arguments.RECOMMENDED_HEIGHT.toString());

        currentLeft = getArguments().getInt(Arguments.CURRENT_LEFT.toString());
        currentTop = getArguments().getInt(Arguments.CURRENT_RIGHT.toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain vg_container and iv_image, since the binder requires both.
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        initOnCreateView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields; an image load finishing later then sees a null ivImage and
        // stops.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press; the fragment leaves only when the disappearing animation
        // ends, and a press during the appearing animation is ignored.
        animateContainerWithImageDisappearing();
        return true;
    }

    /**
     * Counts as one of the two events tryStartAppearing waits for, since the offsets need the
     * image view's laid-out position. It removes itself only when isPresent() is true, otherwise
     * it stays and calls tryStartAppearing again on later layout passes. Removal uses the method
     * matching the API level, the older name being the one available before Jelly Bean.
     */
    protected final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            tryStartAppearing();
            if (isPresent()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        }
    };

    protected abstract int getLayoutResId();

    protected void initOnCreateView(View view) {
        // Binding must come first, since initImageWithFactSize reads ivImage's layout params.
        ButterKnife.bind(this, view);
        initImageWithFactSize();
        final ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Loads at the size given in the arguments; imageUrl must already be set by the subclass's
        // onCreate.
        ImageLoader.getInstance().loadImage(imageUrl,
                new ImageSize(imageWidth, imageHeight),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        // On failure the activity's back handling is triggered, if the fragment is
                        // still attached to one.
                        DLog.d(TAG, "onException in fetching image: " + imageUrl, failReason.getCause());
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The load may finish after onDestroyView has cleared the views.
                        if (ivImage == null) {
                            return;
                        }
                        tryStartAppearing();
                        ivImage.setImageBitmap(loadedImage);
                    }
                });
        // A tap anywhere on the root starts the same exit as the back button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateContainerWithImageDisappearing();
            }
        });
    }

    protected void onAppearingFinished() { }

    protected void onDisappearingStarted() { }

    // Appearing starts on the second call: once both the layout and the image load are done.
    protected void tryStartAppearing() {
        // Resetting the flag means a third call waits again for a fourth.
        if (imageIsReady) {
            imageIsReady = false;
            animateAppearingContainerWithImage();
        } else {
            imageIsReady = true;
        }
    }

    protected Point getScreenSize() {
        // Requires an attached activity; the display size is in pixels.
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        return point;
    }

    protected void initImageWithFactSize() {
        // The image view's params must be margin params, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivImage.getLayoutParams();
        final int verticalMargin = params.bottomMargin + params.topMargin;
        final int locationOnScreenStatusOffset = UIHelper.getStatusBarHeight(getActivity());
        final int actionBarOffset = ((ActivityArticleOwner) getActivity()).getActionBarHeight();
        // Example: a 1080x1920 screen, a 168 px action bar, a 72 px status bar and no margins give
        // maxHeight 1680 and maxWidth 1080.
        final float maxHeight = getScreenSize().y - actionBarOffset - verticalMargin - locationOnScreenStatusOffset;
        final float maxWidth = getScreenSize().x;

        final float heightRatio = (float) maxHeight / (float) recommendedHeight;
        final float widthRatio = (float) maxWidth / (float) recommendedWidth;

        // The smaller ratio wins so both sides fit: for a recommended 600x400, heightRatio is 4.2
        // and widthRatio 1.8, so the coefficient is 1.8 and the fitted size 1080x720.
        factScaleCoefficient = heightRatio < widthRatio ? heightRatio : widthRatio;
        factWidth = Math.round((float) recommendedWidth * factScaleCoefficient);
        factHeight = Math.round((float) recommendedHeight * factScaleCoefficient);

        // The params object is changed in place with no layout request, so this relies on the view
        // not having been laid out yet, as when called from onCreateView.
        params.height = factHeight;
        params.width = factWidth;
    }

    protected void initAnimationTranslationOffsets() {
        int[] imageLocation = new int[2];
        ivImage.getLocationOnScreen(imageLocation);
        // Example: currentTop 500, an image top on screen of 400 and a status bar of 72 give an
        // offset of 172.
        animationTranslateOffsets = Math.round(currentTop - imageLocation[1] + UIHelper.getStatusBarHeight(getActivity()));
    }


    public static long getBaseAppearAnimationDuration() {
        return BASE_APPEAR_ANIMATION_DURATION;
    }

    /**
     * Both checks use the same condition, so neither animation starts while either one runs.
     */
    protected boolean isAppearingAvailable() {
        return !isAppearing && !isDisappearing;
    }

    protected boolean isDisappearingAvailable() {
        return !isAppearing && !isDisappearing;
    }

    protected void animateAppearingContainerWithImage() {
        if (isAppearingAvailable()) {
            isAppearing = true;
            // With the coefficient 1.8 the image starts at a scale of about 0.56, showing the
            // 1080x720 view at the recommended 600x400.
            ivImage.setScaleX(1 / factScaleCoefficient);
            ivImage.setScaleY(1 / factScaleCoefficient);
            // Offsets are computed here, after layout, since they depend on the image view's
            // position on screen.
            initAnimationTranslationOffsets();
            ivImage.setTranslationY(animationTranslateOffsets);
            ivImage.setVisibility(View.VISIBLE);
            vgContainer.setVisibility(View.VISIBLE);
            AnimationHelper.animateToBaseSize(ivImage,
                    getBaseAppearAnimationDuration(),
                    null);
            AnimationHelper.animateToBasePosition(ivImage,
                    getBaseAppearAnimationDuration(),
                    null);
            // Only this animation carries a listener, so the end of the appearing phase is taken
            // from the background animation; all three use the same duration.
            AnimationHelper.animateBackgroundFromTransparentToBlack(vgContainer,
                    getBaseAppearAnimationDuration(),
                    getContainerAppearingListener());
        }
    }

    protected OnAnimationEnd getContainerAppearingListener() {
        return new OnAnimationEnd() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs the subclass hook, then allows a disappearing animation to start.
                onAppearingFinished();
                isAppearing = false;
            }
        };
    }

    protected OnAnimationEnd getContainerDisappearingListener() {
        return new OnAnimationEnd() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isDisappearing = false;
                // The check skips the exit if the fragment was detached while the animation ran.
                if (isAdded() && getActivity() != null) {
                    ((ActivityArticleOwner) getActivity()).exitFromArticleFragment();
                }
            }
        };
    }

    protected void animateContainerWithImageDisappearing() {
        if (isDisappearingAvailable()) {
            isDisappearing = true;
            // Uses the same offset and inverse scale that the appearing animation started from.
            AnimationHelper.moveByY(ivImage,
                    animationTranslateOffsets,
                    getBaseAppearAnimationDuration());
            AnimationHelper.animateToSize(ivImage,
                    getBaseAppearAnimationDuration(),
                    1 / factScaleCoefficient,
                    1 / factScaleCoefficient,
                    null);
            AnimationHelper.animateBackgroundFromBlackToTransparent(vgContainer,
                    getBaseAppearAnimationDuration(),
                    getContainerDisappearingListener());
        }
    }
}
