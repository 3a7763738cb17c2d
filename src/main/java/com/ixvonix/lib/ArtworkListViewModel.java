package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** The artwork previews of one task list (dataDirection, asked for by source) for the hint store. */
public final class ArtworkListViewModel extends AndroidViewModel {
    private final LiveData<LoadStateResult> data;

    public ArtworkListViewModel(Application application, String dataDirection, String source) {
        super(application);
        // TEMP: issue 4 hands in PaintingTaskManager's task list LiveData for dataDirection and source; until then the list stays unloaded
        data = new MutableLiveData<>();
    }

    public LiveData<LoadStateResult> getData() {
        return data;
    }
}
