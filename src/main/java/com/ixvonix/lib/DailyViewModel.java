/*
 * Keeps the daily badge tab's points, lit badges and unlocked tasks in misc preferences through
 * PaintingTaskManager. Points are read through a PrefLiveData keyed on PREF_POINTS. The badge set
 * and the task set are changed by reading the stored set, changing it and writing it back.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.HashSet;

/** The daily badge tab's state in misc_prefs: the user's points, the lit badges and the tasks unlocked with points. */
public final class DailyViewModel extends AndroidViewModel {
    public static final String PREF_POINTS = "prefHalloweenDailyPoints";
    /** What unlocking a task costs. */
    public static final long UNLOCK_POINTS = 300L;

    public final LiveData<Long> points;

    public DailyViewModel(Application application) {
        super(application);
        points = new PrefLiveData<>(application, PREF_POINTS, prefs -> prefs.getLong(PREF_POINTS, 0L));
    }

    public void lightBadge(FragmentActivity activity, String badgeKey) {
        addToSet(activity, "prefHalloweenDailyLightBadgeIdSet", badgeKey);
    }

    public void spendPoints(FragmentActivity activity) {
        // Subtracts UNLOCK_POINTS and clamps the result at zero, so a balance of 200 becomes 0,
        // not -100. The balance is not checked here, so the caller decides whether the unlock is
        // allowed.
        PaintingTaskManager.putLongPref(activity, PREF_POINTS, Math.max(0L, PaintingTaskManager.getLongPref(activity, PREF_POINTS) - UNLOCK_POINTS));
    }

    public void unlockTask(FragmentActivity activity, String taskId) {
        addToSet(activity, "prefHalloweenDailyUnlockTaskIdSet", taskId);
    }

    private static void addToSet(Context context, String key, String value) {
        // Reads the stored set, adds the value and writes the whole set back. Adding a value that
        // is already present leaves the set unchanged.
        HashSet set = PaintingTaskManager.getStringSetPref(context, key);
        set.add(value);
        PaintingTaskManager.putStringSetPref(context, key, set);
    }
}
