/*
 * Obtains the task-list LiveData once, at construction, and returns that same instance from
 * getData, so observers after a configuration change reuse the same load.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

/** The artwork previews of one task list (dataDirection, asked for by source) for the hint store. */
public final class ArtworkListViewModel extends AndroidViewModel {
    private final LiveData<LoadStateResult> data;

    public ArtworkListViewModel(Application application, String dataDirection, String source) {
        super(application);
        data = PaintingTaskManager.getTaskListLiveData(dataDirection, false, false, false, source);
    }

    public LiveData<LoadStateResult> getData() {
        return data;
    }
}
