package com.ixvonix.lib;

/** Writes to "misc_prefs" through the app's context. */
// TEMP: joins PaintingTaskManager's pref helpers in issue 4
public final class PrefUtils {
    private PrefUtils() {}

    public static void putBoolean(String key, boolean value) {
        AppSessionHolder.getContext().getSharedPreferences("misc_prefs", 0).edit().putBoolean(key, value).apply();
    }
}
