/*
 * Guards UI work from callbacks that may arrive after the activity has started closing.
 */
package com.ixvonix.lib;

import android.app.Activity;

/** Whether an activity can still show things. */
public final class ActivityChecks {
    private ActivityChecks() {
    }

    public static boolean isAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
