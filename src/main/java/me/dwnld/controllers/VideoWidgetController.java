/*
 * Builds a view for one video URL and picks a player by substring. URLs containing "youtube" or
 * "vimeo" load in a WebView filling a new FrameLayout; all others use the inflated video_widget
 * layout with a VideoView, thumbnail, play icon and MediaController. Playback begins only when the
 * play icon is tapped, and the progress bar shows until the player is prepared. onResume, onPause
 * and onDestroy pass to whichever player view exists, and the other one stays null.
 */
package me.dwnld.controllers;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.dwnld.R;
import me.dwnld.utils.ArticleInflater;
import me.dwnld.view.VideoView;

public class VideoWidgetController {
    static final String YOUTUBE_VIDEO = "youtube";
    static final String VIMEO_VIDEO = "vimeo";

    private View mainView;
    private WebView webView;
    private VideoView videoView;

    public VideoWidgetController(final String videoUrl, final String thumbnailUrl, final LayoutInflater layoutInflater, final Activity activity) {
        // The same case-sensitive substring test runs again below, so the container chosen here
        // always matches the player set up there.
        if (videoUrl.contains(YOUTUBE_VIDEO) || videoUrl.contains(VIMEO_VIDEO)) {
            mainView = new FrameLayout(activity);
        } else {
            mainView = layoutInflater.inflate(R.layout.video_widget, null);
        }

        if (videoUrl.contains(YOUTUBE_VIDEO) || videoUrl.contains(VIMEO_VIDEO)) {
            webView = new WebView(activity);
            ((ViewGroup) mainView).addView(webView);
            // addView has already given the web view default FrameLayout params, so they exist
            // here; both sizes are then set to fill the frame.
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(layoutParams);
            ArticleInflater.setupWebViewForVideoPlaying(webView);
            webView.loadUrl(videoUrl);
        } else {
            videoView = (VideoView) mainView.findViewById(R.id.videoPlayer);
            final ImageView ivPlay = (ImageView) mainView.findViewById(R.id.iv_play);
            final ImageView ivThumbnail = (ImageView) mainView.findViewById(R.id.iv_thumbnail);
            final ProgressBar progressBar = (ProgressBar) mainView.findViewById(R.id.progressBar);
            // isFullScreen is false, so the full-screen button starts the player activity instead
            // of finishing this one.
            MediaController mediaController = new MediaController(activity, mainView, videoView, false);

            ImageLoader.getInstance().displayImage(thumbnailUrl, ivThumbnail);

            videoView.setMediaController(mediaController);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Both are hidden only when preparing completes, so the thumbnail covers the
                    // video area until playback can show frames.
                    progressBar.setVisibility(View.GONE);
                    ivThumbnail.setVisibility(View.GONE);
                }
            });

            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.GONE);
                    // The play icon hides itself on tap, so the path is set and playback started
                    // once per widget.
                    videoView.setVideoPath(videoUrl);
                    videoView.start();
                }
            });
        }
    }

    public View getMainView() {
        return mainView;
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }

        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Releases the web view or stops video playback; onResume touches only the web view, so the
     * video resumes through its own play button.
     */
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }

        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

}
