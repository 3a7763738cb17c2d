/*
 * Writes the unlimited hint flag into the given store with apply(), so the disk write can finish
 * after the call returns.
 */
package com.ixvonix.lib;

import android.content.SharedPreferences;

/** The painting screen's hints: unlimited, or counted. */
public final class HintRewardManager {
    private HintRewardManager() {
    }

    public static void setUnlimitedHint(SharedPreferences store, boolean unlimited) {
        store.edit().putBoolean("prefUnlimitedHint", unlimited).apply();
    }
}
