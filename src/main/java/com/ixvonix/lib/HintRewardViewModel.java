/*
 * Hands out the misc preferences as the hint store, plus a LiveData of the purchase-unlocked flag,
 * which reads false until that preference is set.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

/** The hint balance's store, and whether unlimited hints were bought. */
public final class HintRewardViewModel extends AndroidViewModel {
    public final SharedPreferences hintStore;
    public final LiveData<Boolean> unlimitedHint;

    public HintRewardViewModel(Application application) {
        super(application);
        hintStore = PaintingTaskManager.getMiscPrefs(application);
        unlimitedHint = new PrefLiveData<>(application, "prefPurchaseUnlocked", prefs -> prefs.getBoolean("prefPurchaseUnlocked", false));
    }
}
