/*
 * Produces one UUID per device for analytics and keeps it in a private preferences file. The
 * constructor looks for a stored value first. If there is none, it hashes ANDROID_ID, then the
 * telephony device id, and as a last resort draws a random UUID. The chosen value is written back
 * so later instances find it first.
 */
package me.dwnld.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * UUID fetcher
 */
public class AnalyticsDeviceUUID {

    protected static final String PREFS_FILE   = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";

    private SharedPreferences mPrefs;
    private Context mContext;
    /**
     * Stays null until one of the set steps succeeds; volatile so a value written under the lock
     * is visible to other threads reading get().
     */
    protected volatile UUID uuid;

    public AnalyticsDeviceUUID(Context c) {
        mContext = c;
        initUUID();
    }

    public UUID get() {
        return uuid;
    }

    public String getString() {
        return uuid != null ? uuid.toString() : null;
    }

    private void initUUID(){
        if (uuid == null) {
            // The lock is on the class, so instances built on different threads initialize one at
            // a time, though each keeps its own field.
            synchronized (AnalyticsDeviceUUID.class) {
                if (uuid == null) {
                    // Each step returns true only when uuid ended up non-null, so the chain stops
                    // at the first source that yields a value.
                    if (!setUUIDFromPreferences())
                        if (!setUUIDBySecure())
                            if (!setUUIDByDeviceId())
                                setUUIDByRandom();
                    // Also runs when the value came from preferences, rewriting the same string,
                    // so uuid is never null here.
                    saveUUIDToPreferences();
                }
            }
        }
    }

    /**
     * Try to get device id from shared preferences
     */
    private boolean setUUIDFromPreferences(){
        String id = getUUIDFromPreferences();
        if (id != null) {
            // UUID.fromString throws IllegalArgumentException if the stored string is not in UUID
            // form, and that exception leaves the constructor.
            uuid = UUID.fromString(id);
        }
        return uuid != null;
    }

    /**
     * Try to get Android ID as a UUID
     */
    private boolean setUUIDBySecure(){
        final String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            final byte[] data = androidId.getBytes(Charset.forName("UTF-8"));
            // nameUUIDFromBytes gives an MD5-based (version 3) UUID, so the same ANDROID_ID always
            // maps to the same UUID.
            uuid = UUID.nameUUIDFromBytes(data);
        }
        return uuid != null;
    }

    /**
     * Trying to get device id of Telephony manager
     */
    private boolean setUUIDByDeviceId(){
        final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // A null id leaves uuid null, and initUUID falls through to the random UUID.
        String id = tm.getDeviceId();
        if (id != null) {
            uuid = UUID.nameUUIDFromBytes(id.getBytes(Charset.forName("UTF-8")));
        }
        return uuid != null;
    }

    /**
     * If all ways are failed to get device id then use the last one - random
     */
    private void setUUIDByRandom(){
        uuid = UUID.randomUUID();
    }

    private String getUUIDFromPreferences(){
        if (mPrefs == null) {
            // The preferences handle is opened lazily and cached, and the save path shares it.
            mPrefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        }
        return mPrefs.getString(PREFS_DEVICE_ID, null);
    }

    private void saveUUIDToPreferences(){
        if (mPrefs == null) {
            mPrefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        }
        // apply() writes asynchronously, so the value is in memory at once but may reach disk
        // later.
        mPrefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
    }

}
