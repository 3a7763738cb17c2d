/*
 * setContext must be called before any caller of getContext runs. Only the application context is
 * stored, so keeping it static does not hold an activity.
 */
package com.ixvonix.lib;

import android.content.Context;

/** Holds the application context for helpers that are called without one. */
public final class AppSessionHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
