package me.dwnld.utils;

import android.util.Log;

/**
 * Debug-gated wrapper over android.util.Log.
 */
public class DLog {

    private static final boolean DEBUG = true;

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void d(String tag, String message) {
        if (DEBUG) Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (DEBUG) Log.d(tag, String.valueOf(message), throwable);
    }

    public static void i(String tag, String message) {
        if (DEBUG) Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
