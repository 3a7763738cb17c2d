/*
 * Holds the task list screen's state, scoped by whoever creates it.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The task list screen's state: its tabs and the keys it tracks. */
public final class PaintingTaskListViewModel extends AndroidViewModel {
    /**
     * Starts with the default tabs, so observers get a list straight away.
     */
    public final MutableLiveData<List<TabInfo>> tabInfoList = new MutableLiveData<>(Arrays.asList(TabInfo.defaultTabs()));
    public final LiveData<Set<String>> trackedKeys;

    public PaintingTaskListViewModel(Application application) {
        super(application);
        // Reread whenever the "prefTrackedKeys" entry in misc_prefs changes while observed. The
        // reader ignores the prefs it is handed and fetches the set by key itself.
        trackedKeys = new PrefLiveData<>(application, "prefTrackedKeys", prefs -> PaintingTaskManager.getStringSetPref(application, "prefTrackedKeys"));
    }
}
