/*
 * Starts the app's shared services once per process and keeps the state that outlives single
 * screens: the ApiManager and one MediaPlayer with its playlist, current index and loaded url.
 * onCreate sets the static instance first, then initialises Gateway, the image loader, Parse,
 * analytics and fonts, and only then builds the ApiManager and the player. So getInstance and the
 * getters return set values only after Application.onCreate has run. play, pausePlayer and
 * isPlayerPlaying all drive the same MediaPlayer, so loading a new url replaces whatever was
 * loaded before.
 */
package me.dwnld;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;

import java.io.IOException;
import java.util.ArrayList;

import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.article_elements.AudioElement;
import me.dwnld.core.models.parse.Annotation;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.models.parse.Topic;
import me.dwnld.core.models.parse.User;
import me.dwnld.core.network.manager.ApiManager;
import me.dwnld.utils.DLog;
import me.dwnld.utils.TypefaceHelper;

/**
 * The application: sets up the app's parts at start and holds the app-wide audio player.
 */
public class App extends Application {

    private static final String TAG = "App";

    /**
     * Set in onCreate; it is null before the Application has been created.
     */
    private static App instance;

    private ApiManager mApiManager;
    private MediaPlayer mMediaPlayer;
    private final ArrayList<AudioElement> mAudioPlayList = new ArrayList<>();
    private int mCurrentAudioIndex;
    private String mAudioUrl = "";

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Gateway.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The Parse subclasses are registered before Parse.initialize, so that Parse hands back
        // Topic, Comment, Annotation and User objects.
        ParseObject.registerSubclass(Topic.class);
        ParseObject.registerSubclass(Comment.class);
        ParseObject.registerSubclass(Annotation.class);
        ParseObject.registerSubclass(User.class);
        PropertyManager propertyManager = PropertyManager.getInstance();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(propertyManager.getParseAppInfo())
                .clientKey(propertyManager.getParseClientKey())
                .server(propertyManager.getParseServer())
                .build());
        // Topics, comments and annotations are readable by all and writable by their author
        // (CommentsRecyclerAdapter reads a comment's ACL).
        ParseACL defaultACL = new ParseACL();
        defaultACL.setPublicReadAccess(true);
        ParseACL.setDefaultACL(defaultACL, true);

        AnalyticsApp.initSingleton(this);
        AnalyticsApp.initNewRelic(this);
        TypefaceHelper.loadFonts(this);

        mApiManager = new ApiManager(this);
        mMediaPlayer = new MediaPlayer();
        // Uses the music stream, so the media volume controls its level.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public ApiManager getApiManager() {
        return mApiManager;
    }

    /**
     * Read on each call, so the value follows a change of rotation.
     */
    public int getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Returns the live list, not a copy: callers fill and change it in place.
     */
    public ArrayList<AudioElement> getAudioPlayList() {
        return mAudioPlayList;
    }

    public int getCurrentAudioIndex() {
        return mCurrentAudioIndex;
    }

    public void setCurrentAudioIndex(int index) {
        mCurrentAudioIndex = index;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    /**
     * Plays the url from the start, or resumes it where it was paused.
     */
    public void play(String url) {
        try {
            // A new url is loaded first; the url already loaded skips loading, so start() resumes
            // at the paused position.
            if (!url.equals(mAudioUrl)) {
                // reset returns the player to its idle state, the only state in which
                // setDataSource is accepted.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                // prepare is synchronous and blocks the calling thread until the stream is ready.
                mMediaPlayer.prepare();
                // Recorded only after a successful prepare, so a url that failed to load is loaded
                // again on the next call.
                mAudioUrl = url;
            }
            mMediaPlayer.start();
        } catch (IOException e) {
            // A failed load is only logged; start() is skipped, so nothing plays.
            DLog.logException(TAG, e);
        }
    }

    public boolean isPlayerPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void pausePlayer() {
        // Guarded by isPlaying, so calling this when nothing is playing does nothing.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }
}
