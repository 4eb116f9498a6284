/*
 * Tracks one analytics session: a random id, a creation time and a last-event time, shared through
 * a process-wide singleton built by initSingleton. touch and startNewCurrentSession save these
 * fields to SharedPreferences, and restoreFromSharedPreferences loads them back. A session counts
 * as expired once more than 20 minutes pass without a new event.
 */
package me.dwnld.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import java.util.UUID;

import me.dwnld.App;

/**
 * Encapsulate session information
 */
public class AnalyticsSession {
    /**
     * 20 * 60 * 1000 = 1,200,000 milliseconds.
     */
    private static final int SessionExpiryTime = 20 * 60 * 1000;            // 20 minutes.
    private static final String SESSION_USER_DEFAULTS_KEY = "AnalyticsSession";
    private static final String SESSION_KEY_ID = "sessionId";
    private static final String SESSION_CREATED_AT = "createdAt";
    private static final String SESSION_LAST_EVENT = "lastEvent";
    private static volatile AnalyticsSession instance = null;


    private final Time mCreatedAt = new Time();
    private final Time mLastEvent = new Time();
    private final SharedPreferences mPrefs;
    private String mSessionId;

    public static synchronized AnalyticsSession initSingleton(Context context) {
        if (instance == null) {
            instance = new AnalyticsSession(context);
        }
        return instance;
    }

    public static AnalyticsSession getInstance() {
        if (instance == null) {
            // getInstance never creates the session; initSingleton must run first or this throws.
            throw new IllegalStateException(AnalyticsApp.class.getSimpleName() +
                    " is not initialized, call initSingleton(..) method first.");
        }
        return instance;
    }

    public AnalyticsSession(Context context) {
        mPrefs = App.getInstance().getSharedPreferences(SESSION_USER_DEFAULTS_KEY, Context.MODE_PRIVATE);
        // The new session exists only in memory until something saves it.
        init();
    }

    /**
     * Resets the in-memory fields without saving them; startNewCurrentSession is the variant that
     * also saves.
     */
    public void init() {
        mLastEvent.setToNow();
        mCreatedAt.setToNow();
        mSessionId = UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void startNewCurrentSession() {
        init();
        saveToSharedPreferences();
    }

    /**
     * Unlike notifyAboutNewEvent, this also saves, so the new last-event time survives a restart.
     */
    public void touch() {
        mLastEvent.setToNow();
        saveToSharedPreferences();
    }

    private SharedPreferences getPrefs() {
        return mPrefs;
    }

    public void saveToSharedPreferences() {
        SharedPreferences.Editor editor = getPrefs().edit();
        // toMillis(true) ignores the Time object's daylight-saving flag when converting.
        editor.putLong(SESSION_CREATED_AT, mCreatedAt.toMillis(true));
        editor.putLong(SESSION_LAST_EVENT, mLastEvent.toMillis(true));
        editor.putString(SESSION_KEY_ID, mSessionId);
        editor.apply();
    }

    public void restoreFromSharedPreferences() {
        final SharedPreferences prefs = getPrefs();
        // Missing keys default to now and to a fresh random id, so restoring from empty
        // preferences yields a new session that is not saved.
        mCreatedAt.set(prefs.getLong(SESSION_CREATED_AT, System.currentTimeMillis()));
        mLastEvent.set(prefs.getLong(SESSION_LAST_EVENT, System.currentTimeMillis()));
        mSessionId = prefs.getString(SESSION_KEY_ID, UUID.randomUUID().toString());
    }

    public void notifyAboutNewEvent() {
        // For each tracked event, store the current date:
        mLastEvent.setToNow();
    }

    public boolean isSessionExpired() {
        // Strict comparison: a last event 19 minutes ago gives 1,140,000 ≤ 1,200,000 and is not
        // expired; 21 minutes ago gives 1,260,000 and is.
        return System.currentTimeMillis() - mLastEvent.toMillis(true) > SessionExpiryTime;
    }

    /**
     *
     * @return Return the number of seconds between the start of the current session and the last notifyAboutNewEvent call.
     */
    public int getSessionIntervalInSeconds() {
        // The long difference is cast to int before dividing, e.g. 90,500 ms becomes 90 seconds;
        // differences above Integer.MAX_VALUE milliseconds wrap.
        return (int) (mLastEvent.toMillis(true) - mCreatedAt.toMillis(true)) / 1000;
    }
}
