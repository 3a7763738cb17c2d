/*
 * Writes what a purchase grants through PaintingTaskManager's prefs: a boolean unlock flag and an
 * int hint count.
 */
package com.ixvonix.lib;

import android.content.Context;

/** What purchases grant, kept in misc_prefs: the hint balance and the unlock. */
public final class PurchaseStore {
    private PurchaseStore() {
    }

    public static void markUnlocked(Context context, boolean unlocked) {
        PaintingTaskManager.putBooleanPref(context, "prefPurchaseUnlocked", unlocked);
    }

    /** Adds amount hints to the balance when add is set. */
    public static void applyItems(int amount, boolean add) {
        if (add) {
            Context context = AppSessionHolder.getContext();
            // Reads the current count, adds amount and writes the sum back, so 3 held plus 10
            // bought stores 13. When add is false the count is left as it is.
            PaintingTaskManager.putIntPref(context, PaintingTaskManager.getIntPrefZero(context, "prefHintCount") + amount, "prefHintCount");
        }
    }
}
