package com.moloco.sdk.internal.publisher;

import android.util.Log;

/** The app's log helpers (debug o, info z, warning q, error L, error with a throwable M). */
public final class i0 {
    private i0() {
    }

    public static void o(String tag, String message) {
        Log.d(tag, message);
    }

    public static void z(String tag, String message) {
        Log.i(tag, message);
    }

    public static void q(String tag, String message) {
        Log.w(tag, message);
    }

    public static void L(String tag, String message) {
        Log.e(tag, message);
    }

    public static void M(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
