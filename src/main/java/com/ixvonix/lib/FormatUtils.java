package com.ixvonix.lib;

import android.util.Log;

/** Joins a message from its parts and logs it under the tag. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static void logJoined(String prefix, Object value, String suffix, String tag) {
        Log.d(tag, prefix + value + suffix);
    }
}
