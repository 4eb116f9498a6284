/*
 * Wraps a single MediaPlayer in a SurfaceView. setVideoPath throws away any previous player and
 * starts an asynchronous prepare, and the SurfaceHolder callbacks attach or detach the display on
 * their own schedule. start, pause and seekTo record what the caller wants in mStartWhenPrepared
 * and mSeekWhenPrepared, and the prepared listener replays those requests. mPrepared guards every
 * direct use of the player, so queries made before preparation return stored or zero values and
 * never touch the player.
 */
package me.dwnld.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import me.dwnld.controllers.MediaController;

/**
 * Video player surface over android.media.MediaPlayer. The player is prepared as soon as a path
 * is set and shows its picture once the surface exists; start() and seekTo() called before it is
 * prepared take effect when it is. A touch shows the attached MediaController.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = VideoView.class.getSimpleName();

    private Uri mUri;
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * True only between the onPrepared callback and the next release(). While it is false,
     * mMediaPlayer may be null, so player calls other than release check it first.
     */
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    /**
     * Pending seek target in milliseconds. 0 also means no seek is pending, so a queued seek to
     * position 0 is not replayed.
     */
    private int mSeekWhenPrepared;
    private MediaController mMediaController;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setMediaController(MediaController mediaController) {
        mMediaController = mediaController;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * The pending start and seek fields are not reset here, so if start() was called earlier, the
     * new video plays as soon as it is prepared.
     */
    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        openVideo();
    }

    public Uri getUri() {
        return mUri;
    }

    private void openVideo() {
        // Frees the previous player first, so only one MediaPlayer is alive and mPrepared is false
        // again for the new source.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The outside listener runs before the queued seek and start, so it sees the
                // player at its starting position and not yet playing.
                mPrepared = true;
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(mp);
                // Example: seekTo(5000) before preparation stores 5000. This block applies it and
                // resets it to 0, so getCurrentPosition reads from the player from then on.
                if (mSeekWhenPrepared != 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                if (mStartWhenPrepared) mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clearing the start request at completion keeps a later setVideoPath from
                // auto-playing unless start() is called again.
                mStartWhenPrepared = false;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            // If the surface does not exist yet, surfaceCreated attaches it later; either order
            // ends with the display set.
            if (mSurfaceHolder != null) mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Returns immediately; readiness arrives only through the onPrepared listener set
            // above.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Unable to open video " + mUri, e);
            // After a failed open the player is null and mPrepared is false, so start, seekTo and
            // the queries all take their not-prepared branches.
            release();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    public void start() {
        // The request is recorded even when playback starts now, so re-opening through
        // setVideoPath keeps playing.
        if (mPrepared) mMediaPlayer.start();
        mStartWhenPrepared = true;
    }

    public void pause() {
        // pause is only called while the player is playing, which keeps it within MediaPlayer's
        // allowed states.
        if (mPrepared && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        mStartWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Before preparation this reports the queued seek target, so a controller shows where
        // playback will begin; 0 when none is queued.
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    public int getDuration() {
        // 0 before preparation, after a failed open and after stopPlayback, since no media length
        // is known then.
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public void stopPlayback() {
        // The start request is cleared before release so that a later setVideoPath does not
        // auto-play.
        mStartWhenPrepared = false;
        release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
            mMediaController.show();
        }
        // Every event is consumed, not just ACTION_DOWN, so the rest of each gesture keeps coming
        // to this view.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // Covers the case where setVideoPath ran before the surface existed.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        // Without a surface the player keeps going with sound only.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }
}
