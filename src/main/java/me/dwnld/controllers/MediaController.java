/*
 * Ties a seek bar, play/pause button, full-screen button and position text inside a layout to a
 * VideoView. A runnable on the main looper reschedules itself every second to copy the video
 * position into the seek bar and button, and attach and detach of the controls view restart and
 * stop it. show() reveals the controls and schedules a fade-out five seconds later, and each call
 * pushes that fade back. The full-screen button opens the player activity with the current URL and
 * position, or finishes the activity when already full screen.
 */
package me.dwnld.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import me.dwnld.ActivityVideoPlayer;
import me.dwnld.R;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.Utils;
import me.dwnld.view.VideoView;

public class MediaController {
	/**
	 * Milliseconds the controls stay visible after the latest show().
	 */
	static final int MEDIA_CONTROLS_VISIBILITY_DELAY = 5000;
	VideoView videoView;
	SeekBar seekBar;
	ImageView btnPlay;
	ImageView btnFullScreen;
	TextView tvDuration;
	View mainView;
	final Handler handler = new Handler(Looper.getMainLooper());

	public MediaController(final Activity activity, View mainView, final VideoView videoView, final boolean isFullScreen) {
		this.videoView = videoView;
		// The mainView field holds the seek_layout child, not the root passed in; the other views
		// are looked up from that root.
		this.mainView = mainView.findViewById(R.id.seek_layout);
		this.seekBar = (SeekBar) mainView.findViewById(R.id.player_seek_bar);
		this.btnPlay = (ImageView) mainView.findViewById(R.id.btnPlay);
		this.btnFullScreen = (ImageView) mainView.findViewById(R.id.btnFullScreen);
		this.tvDuration = (TextView) mainView.findViewById(R.id.tv_seek_value);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek; setProgress calls from the polling runnable report
				// fromUser false, so they do not seek the video back to where it already is.
				if (fromUser) {
					videoView.seekTo(progress);
					tvDuration.setText(Utils.getProgressText(progress));
				}
			}
		});

		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (videoView.isPlaying()) {
					btnPlay.setImageResource(R.drawable.player_play);
					videoView.pause();
				} else {
					btnPlay.setImageResource(R.drawable.player_pause);
					videoView.start();
				}
			}
		});

		if (isFullScreen) {
			btnFullScreen.setImageResource(R.drawable.player_full_screen_out);
		}

		btnFullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFullScreen) {
					activity.finish();
				} else {
					Intent fullScreenVideoIntent = new Intent(activity, ActivityVideoPlayer.class);
					fullScreenVideoIntent.putExtra("video_url", videoView.getUri().toString());
					fullScreenVideoIntent.putExtra("seek_to", videoView.getCurrentPosition());
					activity.startActivity(fullScreenVideoIntent);
				}
			}
		});
		this.mainView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Removes any queued run before running now, so attaching never leaves two polling
				// loops going.
				handler.removeCallbacks(updateProgressBarRunnable);
				updateProgressBarRunnable.run();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(updateProgressBarRunnable);
			}
		});
		// Starts polling at once, before attach; the attach listener later removes this loop and
		// starts a new one.
		updateProgressBarRunnable.run();
	}

	public void show() {
		handler.removeCallbacks(fadeOutRunnable);
		// Removing then re-posting means the fade-out happens five seconds after the most recent
		// call.
		handler.postDelayed(fadeOutRunnable, MEDIA_CONTROLS_VISIBILITY_DELAY);
		if (mainView.getVisibility() == View.GONE){
			AnimationHelper.fadeIn(mainView);
		}
	}

	private Runnable fadeOutRunnable = new Runnable() {
		@Override
		public void run() {
			AnimationHelper.fadeOutGone(mainView);
		}
	};

	public void setProgress(int progress, int duration) {
		// The max is the video duration, so seek bar progress is in the same unit that seekTo
		// receives.
		seekBar.setMax(duration);
		seekBar.setProgress(progress);
		tvDuration.setText(Utils.getProgressText(progress));
		btnPlay.setImageResource(R.drawable.player_pause);
	}

	private Runnable updateProgressBarRunnable = new Runnable() {
		@Override
		public void run() {
			if (videoView.isPlaying()) {
				setProgress(videoView.getCurrentPosition(), videoView.getDuration());
			} else {
				btnPlay.setImageResource(R.drawable.player_play);
			}
			// Reschedules every 1000 ms whether or not the video plays; only the detach listener's
			// removeCallbacks ends the loop.
			handler.postDelayed(updateProgressBarRunnable, 1000);
		}
	};
}
