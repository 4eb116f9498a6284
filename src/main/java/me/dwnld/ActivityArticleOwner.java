/*
 * Base activity for screens that show articles, with shared handling for the action bar,
 * interstitial ads, full-screen media, back navigation and branding photo upload. Every
 * setContentView call rebuilds the action bar controller against the new layout. The ad controller
 * is created in onCreate and started and stopped with onStart and onStop. Full-screen image,
 * gallery and video views are pushed as NavFragments onto the back stack while the action bar
 * fades out; exitFromArticleFragment fades it back in and pops. Subclasses supply how to pop, how
 * to open article lists and the action bar height, and must create mProgressDialog before a photo
 * result arrives.
 */
package me.dwnld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import me.dwnld.base.AbstractAnalyticsFragment;
import me.dwnld.base.AbstractBaseFragment;
import me.dwnld.base.AbstractNavFragment;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.controllers.InterstitialAdController;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.AudioElement;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.objects.BrandingImage;
import me.dwnld.core.network.objects.ImageUpload;
import me.dwnld.core.network.objects.ImageUploadReq;
import me.dwnld.core.view.article.ImageBlock;
import me.dwnld.core.view.article.ImageGalleryBlock;
import me.dwnld.core.view.article.VideoBlock;
import me.dwnld.fragments.ArticleFragment;
import me.dwnld.fragments.BaseFragment;
import me.dwnld.fragments.FragmentArticleAnimatedImage;
import me.dwnld.fragments.FragmentArticleAnimatedImageGallery;
import me.dwnld.fragments.FragmentArticleAnimatedVideo;
import me.dwnld.fragments.NavFragment;
import me.dwnld.fragments.customizeDialog.view.FragmentDialogCustomize;
import me.dwnld.settingsmenu.analytics.FragmentBaseAnalytics;
import me.dwnld.utils.DecodeBitmapTask;
import me.dwnld.utils.UIHelper;
import me.dwnld.utils.Utils;

public abstract class ActivityArticleOwner extends ActivityForViewPager implements IMenuHandler,
        ICustomizeCallback {

    /**
     * Request code used by startPhotoPicker and matched again in onActivityResult.
     */
    protected static final int SELECT_PHOTO = 100;

    /**
     * Set by onGalleryFullScreen and used and cleared by onGalleryFullScreenFragmentClosed, so
     * each gallery close must follow a gallery open.
     */
    ArticleFragment.ArticleGalleryBlockObserver articleGalleryBlockObserver;
    protected ActionBarController actionBarController;
    protected InterstitialAdController interstitialAdController;
    protected ProgressDialog mProgressDialog;

    protected abstract void popFragment();

    public abstract void startArticlesFragment(int position, ArrayList<Article> articles);

    public abstract int getActionBarHeight();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onStart, which the lifecycle always calls after
        // onCreate.
        interstitialAdController = new InterstitialAdController(this);
    }

    @Override
    protected synchronized void onStart() {
        super.onStart();
        interstitialAdController.onStartAdController();
    }

    @Override
    protected synchronized void onStop() {
        super.onStop();
        interstitialAdController.onStopAdController();
    }

    public void onNewArticleShown() {
        interstitialAdController.onNewArticleShown();
    }

    /**
     * Uses add rather than replace, so the article view stays underneath. The class name serves as
     * both tag and back-stack name, so a later pop removes just this fragment.
     */
    protected void pushFragment(NavFragment fragment) {
        getFragmentManager().beginTransaction()
                .add(R.id.content_frame, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /**
     * Inspects the fragment in content_frame. A NavFragment counts only when at least one
     * back-stack entry exists, while FragmentBaseAnalytics counts even at zero entries. A handled
     * fragment may consume back itself; otherwise popFragment runs. Either way the result is true,
     * so the caller does not finish. For example, a NavFragment with zero entries, a null fragment
     * or any other type returns false.
     */
    protected boolean tryPopFragment() {
        boolean popped = false;
        if (getFragmentManager().findFragmentById(R.id.content_frame) instanceof BaseFragment) {

            BaseFragment fragment = ((BaseFragment) getFragmentManager().findFragmentById(R.id.content_frame));
            int backstackCount = getFragmentManager().getBackStackEntryCount();
            if ((backstackCount >= 1 && fragment instanceof NavFragment)
                    || (fragment instanceof FragmentBaseAnalytics)) {
                if (!fragment.onBackPressed()) {
                    popFragment();
                }
                popped = true;
            }
        } else if (getFragmentManager().findFragmentById(R.id.content_frame) instanceof AbstractBaseFragment) {
            popped = tryPopNewAsbtractFragment();
        }
        return popped;
    }

    /**
     * Same rules as tryPopFragment for the AbstractBaseFragment family. The caller must first
     * confirm the content fragment is an AbstractBaseFragment, because it is cast without a check.
     * The result starts as true and becomes false only when neither case matches.
     */
    protected boolean tryPopNewAsbtractFragment() {
        boolean popped = true;

        AbstractBaseFragment fragment = ((AbstractBaseFragment) getFragmentManager().findFragmentById(R.id.content_frame));
        int backstackCount = getFragmentManager().getBackStackEntryCount();
        if ((backstackCount >= 1 && fragment instanceof AbstractNavFragment)
                || (fragment instanceof AbstractAnalyticsFragment)) {
            if (!fragment.onBackPressed()) {
                popFragment();
            }
        } else
            popped = false;

        return popped;
    }

    /**
     * Looks up views in the current layout, so it only works once a layout containing
     * action_bar_layout and content_frame has been set.
     */
    private void createActionBarController() {
        actionBarController = new ActionBarController(findViewById(R.id.action_bar_layout));
        actionBarController.setContentView(findViewById(R.id.content_frame));
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is set first, so the controller finds the newly inflated views instead of
        // those of an earlier layout.
        super.setContentView(layoutResID);
        createActionBarController();
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        createActionBarController();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        createActionBarController();
    }

    public ActionBarController getActionBarController() {
        return actionBarController;
    }

    public void onGalleryFullScreen(ArticleFragment.ArticleGalleryBlockObserver articleGalleryBlockObserver, ImageGalleryBlock imageGalleryBlock,
                                    ImageBlock imageBlock, int currentPosition, int imageWidth, int imageHeight, int viewWidth, int viewHeight, int currentLeft, int currentTop) {

        this.articleGalleryBlockObserver = articleGalleryBlockObserver;

        // The top coordinate is shifted up by the status bar height. For example, with currentTop
        // 300 and a 75 px status bar, 225 is passed.
        NavFragment fragment = FragmentArticleAnimatedImageGallery.instance(imageGalleryBlock, imageBlock, currentPosition,
                imageWidth, imageHeight, viewWidth, viewHeight, currentLeft, currentTop - UIHelper.getStatusBarHeight(this));
        pushFragment(fragment);

        // The fade lasts as long as the image fragment's appear animation, so the bar disappears
        // as the media expands.
        actionBarController.fadeOut(FragmentArticleAnimatedImage.getBaseAppearAnimationDuration());

    }

    public void onImageFullScreen(ImageBlock imageBlock, int imageWidth,
                                  int imageHeight, int viewWidth, int viewHeight, int currentLeft, int currentTop) {

        NavFragment fragment = FragmentArticleAnimatedImage.instance(imageBlock,
                imageWidth, imageHeight, viewWidth, viewHeight, currentLeft, currentTop - UIHelper.getStatusBarHeight(this));

        pushFragment(fragment);

        actionBarController.fadeOut(FragmentArticleAnimatedImage.getBaseAppearAnimationDuration());
    }

    public void onVideoFullScreen(VideoBlock videoBlock,
                                  int videoWidth, int videoHeight, int currentLeft, int currentTop) {

        // Unlike the image and gallery paths, currentTop is passed here without subtracting the
        // status bar height.
        NavFragment fragment = FragmentArticleAnimatedVideo.instance(videoBlock,
                videoWidth, videoHeight, currentLeft, currentTop);
        pushFragment(fragment);

        actionBarController.fadeOut(FragmentArticleAnimatedImage.getBaseAppearAnimationDuration());
    }

    /**
     * Reverses the full-screen entry: the bar fades in over the same duration, the right button is
     * shown again, and the pushed fragment is popped.
     */
    public void exitFromArticleFragment() {
        actionBarController.fadeIn(FragmentArticleAnimatedImage.getBaseAppearAnimationDuration());
        actionBarController.getRightButton().setVisibility(View.VISIBLE);
        popFragment();
    }

    public void onGalleryFullScreenFragmentClosed(int newGalleryPosition) {
        // Passes the position the user reached in full screen back to the gallery block, then
        // clears the reference so it is used once.
        articleGalleryBlockObserver.onChanged(newGalleryPosition);

        articleGalleryBlockObserver = null;
    }

    public void initActionBarForArticle() {
        actionBarController.initArticleActionBar();
    }

    public ImageView getRightButtonFromActionBar() {
        return actionBarController.getRightButton();
    }

    public ImageView getShareButtonFromActionBar() {
        return actionBarController.getShareButton();
    }

    public ImageView getCommentsButtonFromActionBar() {
        return actionBarController.getCommentsButton();
    }

    public ImageView getLeftButtonFromActionBar() {
        return actionBarController.getLeftButton();
    }

    public void showPlayer(AudioElement audio, ArrayList<AudioElement> playList) {
        // Replaces the app-wide playlist with this list's contents before starting the player
        // screen. The start index is the audio's position in the list, or -1 if it is not in it.
        App.getInstance().getAudioPlayList().clear();
        App.getInstance().getAudioPlayList().addAll(playList);
        App.getInstance().setCurrentAudioIndex(playList.indexOf(audio));
        startActivity(new Intent(this, ActivityAudioPlayer.class));
    }

    public void pausePlayer() {
        App.getInstance().pausePlayer();
    }

    public void startArticleActivity(Article article) {
        Intent intent = new Intent(this, ActivityArticle.class);
        // The cast selects the Parcelable overload of putExtra, matching getParcelableExtra in
        // ActivityArticle; IS_STATIC is not set, so it reads as false there.
        intent.putExtra(ActivityArticle.ARTICLE, (Parcelable) article);
        startActivity(intent);
    }

    @Override
    public void onUpdateActionBar() {
        updateActionBar();
    }

    public void updateActionBar() {
        initActionBarForArticle();
    }

    @Override
    public void onUpdateBrandingLogo(boolean changeLogoImage) {

    }

    @Override
    public void onUpdateArticleComments() {
        updateActionBar();
    }

    @Override
    public void onUpdateDiscussionTopics() {

    }

    @Override
    public void onUpdateTocLayout(int layoutId) {

    }

    @Override
    public void onUpdateMenu() {

    }

    /**
     * Opens an image picker; the chosen image's URI comes back through onActivityResult with
     * SELECT_PHOTO.
     */
    public void startPhotoPicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SELECT_PHOTO:
                // Only a confirmed pick is handled; a cancelled pick does nothing.
                if (resultCode == RESULT_OK) {
                    // The branding image URL is set to the local URI and the logo is redrawn at
                    // once, before the upload has finished.
                    StyleInfo.getBrandingImageInfo().imageUrl = data.getData().toString();
                    getActionBarController().initBrandingLogo(true);

                    mProgressDialog.show();
                    // Decoding runs as a task and its result is handled in onPostExecute. A null
                    // bitmap ends the flow with an error toast, and every branch dismisses the
                    // progress dialog.
                    new DecodeBitmapTask(200) {
                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            if (bitmap == null) {
                                mProgressDialog.dismiss();
                                Toast.makeText(App.getInstance(), R.string.error, Toast.LENGTH_SHORT).show();
                            } else {
                                ImageUploadReq imageUploadReq = new ImageUploadReq();
                                BrandingImage brandingImage = new BrandingImage();
                                ImageUpload imageUpload = new ImageUpload();
                                // The bitmap is sent inline as a base64 PNG data URI, nested as
                                // ImageUpload inside BrandingImage inside ImageUploadReq.
                                imageUpload.setImageUrl("data:image/png;base64," + Utils.getBase64FromBitmap(bitmap));
                                brandingImage.setBrandingImage(imageUpload);
                                imageUploadReq.setBrandingImage(brandingImage);
                                // The second argument is the current Unix time in whole seconds as
                                // text. For example, 1234567890123 ms becomes "1234567890".
                                ApiHelper.getApi().postImage(PropertyManager.getInstance().getPartnerId()
                                        , (System.currentTimeMillis() / 1000L) + "", imageUploadReq, new ApiCallback<JsonElement>() {
                                    @Override
                                    public void onSuccess(JsonElement response) {
                                        mProgressDialog.dismiss();
                                        Toast.makeText(App.getInstance(), R.string.photo_uploaded, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Throwable error) {
                                        mProgressDialog.dismiss();
                                        Toast.makeText(App.getInstance(), R.string.error, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }.execute(data.getData());
                }
        }

    }

    /**
     * Kept so closeCustomizeDialog can dismiss the dialog; it stays null until customizeClicked
     * has run once.
     */
    private FragmentDialogCustomize mCustomizeDialog;
    @Override
    public void customizeClicked() {
        mCustomizeDialog = new FragmentDialogCustomize();
        mCustomizeDialog.show(getFragmentManager(),FragmentDialogCustomize.class.getSimpleName());
    }

    @Override
    public void closeCustomizeDialog() {
        // The null check makes a close request harmless when the dialog was never opened.
        if(mCustomizeDialog != null) {
            mCustomizeDialog.dismiss();
        }
    }

    @Override
    public void onPhotoPick() {
        startPhotoPicker();
    }


}
