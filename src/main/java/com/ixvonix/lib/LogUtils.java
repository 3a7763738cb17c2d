/*
 * Passes each call straight to android.util.Log at the matching level, with the same tag and
 * message. The three-argument e also passes the throwable so its stack trace is logged.
 */
package com.ixvonix.lib;

import android.util.Log;

/** The app's log helpers. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
