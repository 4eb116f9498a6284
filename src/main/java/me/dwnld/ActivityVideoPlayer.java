/*
 * Plays one video full screen. The layout is inflated once so the controller and the video view
 * share one root. The saved position is applied once the player is prepared. Playback pauses in
 * onPause and is stopped in onDestroy.
 */
package me.dwnld;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import me.dwnld.controllers.MediaController;
import me.dwnld.view.VideoView;

/**
 * Full-screen player for "video_url", starting at "seek_to" (ms); the controller's button closes it.
 */
public class ActivityVideoPlayer extends BaseActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View mainView = getLayoutInflater().inflate(R.layout.activity_video_player, null);
        setContentView(mainView);

        // Defaults to 0, the start of the video, when the extra is absent.
        final int seekTo = getIntent().getIntExtra("seek_to", 0);
        videoView = (VideoView) mainView.findViewById(R.id.videoPlayer);
        videoView.setMediaController(new MediaController(this, mainView, videoView, true));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek waits for onPrepared because only a prepared player can take a
                // position; start is called before preparation ends.
                mp.seekTo(seekTo);
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("video_url"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
