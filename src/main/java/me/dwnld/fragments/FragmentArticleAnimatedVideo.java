/*
 * Opens a video on top of the animated thumbnail: the base class animates the preview image into
 * place, and only after that animation ends is a video controller created and its view added to
 * the fragment's root. The controller is then driven by the fragment's resume, pause and
 * destroy-view callbacks.
 */
package me.dwnld.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.dwnld.R;
import me.dwnld.controllers.VideoWidgetController;
import me.dwnld.core.view.article.VideoBlock;

public class FragmentArticleAnimatedVideo extends FragmentArticleAnimatedThumbnail {

    private VideoWidgetController videoWidgetController;
    String videoUrl;

    protected enum ConcreteArguments {
        IMAGE_URL,
        VIDEO_URL
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fragment_article_video;
    }

    /**
     * Stores the preview image and video URLs from the block along with the common sizes and start
     * position.
     */
    public static NavFragment instance(VideoBlock block,
                                       int width,
                                       int height,
                                       int animationStartLeft,
                                       int animationStartTop) {
        final Bundle args = initCommonArguments(new Bundle(), width, height, 0, 0, animationStartLeft, animationStartTop);
        args.putString(ConcreteArguments.IMAGE_URL.toString(), block.getImageUrl());
        args.putString(ConcreteArguments.VIDEO_URL.toString(), block.getVideoUrl());
        final FragmentArticleAnimatedVideo fragmentArticleAnimatedVideo = new FragmentArticleAnimatedVideo();
        fragmentArticleAnimatedVideo.setArguments(args);
        return fragmentArticleAnimatedVideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before onCreateView, so imageUrl is set when the base
        // class starts loading it.
        imageUrl = getArguments().getString(ConcreteArguments.IMAGE_URL.toString());
        videoUrl = getArguments().getString(ConcreteArguments.VIDEO_URL.toString());
    }

    @Override
    protected void onAppearingFinished() {
        super.onAppearingFinished();
        // The controller is built only here, so onResume and onPause do nothing until the
        // appearing animation has ended. The root view must be a ViewGroup for the cast below.
        videoWidgetController = new VideoWidgetController(videoUrl, imageUrl, LayoutInflater.from(getActivity()), getActivity());
        ((ViewGroup) getView()).addView(videoWidgetController.getMainView());
        if (videoWidgetController != null) {
            videoWidgetController.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoWidgetController != null) {
            videoWidgetController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoWidgetController != null) {
            videoWidgetController.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The controller is destroyed and no longer referenced. A later onResume does nothing
        // until a new controller is made.
        super.onDestroyView();
        if (videoWidgetController != null) {
            videoWidgetController.onDestroy();
            videoWidgetController = null;
        }
    }
}
