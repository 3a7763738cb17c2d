/*
 * Answers whether a badge is unlocked by looking its key up in a stored string set; it keeps no
 * state of its own, so each call asks PaintingTaskManager for the set again.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** The badges the user has unlocked (their keys, in misc_prefs). */
public final class BadgeUnlockViewModel extends AndroidViewModel {
    public BadgeUnlockViewModel(Application application) {
        super(application);
    }

    public boolean isUnlocked(String badgeKey) {
        return PaintingTaskManager.getStringSetPref(getApplication(), "prefUnlockedBadgeKeySet").contains(badgeKey);
    }
}
