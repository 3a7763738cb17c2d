package com.ixvonix.lib;

/** Writes to "misc_prefs" through the app's context. */
// TEMP: joins PaintingTaskManager's pref helpers in issue 4
public final class PrefsHelper {
    private PrefsHelper() {}

    public static void putLong(String key, long value) {
        AppSessionHolder.getContext().getSharedPreferences("misc_prefs", 0).edit().putLong(key, value).apply();
    }
}
