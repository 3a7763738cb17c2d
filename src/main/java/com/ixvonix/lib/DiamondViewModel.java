/*
 * Exposes the diamond count as LiveData over its preference. spend reads that same preference and
 * writes it back, which is the value diamondInfo follows.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

/** The user's diamond balance. */
public final class DiamondViewModel extends AndroidViewModel {
    private static final String PREF_COUNT = "prefDiamondCount";

    public final LiveData<Integer> diamondInfo;

    public DiamondViewModel(Application application) {
        super(application);
        diamondInfo = new PrefLiveData<>(application, PREF_COUNT, prefs -> prefs.getInt(PREF_COUNT, 0));
    }

    /** Takes cost diamonds from the balance; false (and nothing taken) when it holds fewer. */
    public static boolean spend(Context context, int cost) {
        // Example: with 40 diamonds and a cost of 30, 10 remain and the result is true; with 20
        // diamonds the result is false and 20 remain. The getter takes the default before the key.
        int count = PaintingTaskManager.getIntPref(context, 0, PREF_COUNT);
        if (count < cost) {
            return false;
        }
        PaintingTaskManager.putIntPref(context, count - cost, PREF_COUNT);
        return true;
    }
}
