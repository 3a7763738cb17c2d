/*
 * Writes a task load's outcome to the resource's LiveData with setValue, so it must receive the
 * outcome on the main thread.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTask;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Hands a loaded task to its resource (progress 100), or the load's error. */
public final class TaskLoadObserver implements SingleObserver<PaintingTask> {
    private final PaintingTaskResource resource;

    public TaskLoadObserver(PaintingTaskResource resource) {
        this.resource = resource;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(PaintingTask task) {
        // Progress is set to 100 before the task is published.
        resource.setProgress(100);
        resource.liveData.setValue(Analytics.success(task));
    }

    @Override
    public void onError(Throwable e) {
        // The error result carries no data, only the exception's message, which may be null.
        resource.liveData.setValue(Analytics.error(null, e.getMessage()));
    }
}
