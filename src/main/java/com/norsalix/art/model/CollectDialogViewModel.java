/*
 * Answers whether the collect hint is pending by reading the prefCollectHintPending preference
 * through the application context. The answer is false until something stores true.
 */
package com.norsalix.art.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.ixvonix.lib.PaintingTaskManager;

/** The collect hint (collecting a finished picture), which takes precedence over other dialogs while it waits to show. */
public class CollectDialogViewModel extends AndroidViewModel {
    public CollectDialogViewModel(Application application) {
        super(application);
    }

    public boolean canShowCollectHint() {
        return PaintingTaskManager.getBooleanPref(getApplication(), "prefCollectHintPending", false);
    }
}
