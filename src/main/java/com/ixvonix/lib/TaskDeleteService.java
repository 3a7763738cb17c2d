/*
 * Removes a task's saved work off the main thread, the database row first and then its directory.
 * It reports success or failure once, on the main thread.
 */
package com.ixvonix.lib;

import android.content.Context;

import java.io.File;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.io.FilesKt;

/** Deletes a task's saved work (its execute row and files) on io; the callback hears on the main thread. */
public final class TaskDeleteService {
    private TaskDeleteService() {
    }

    /** A task with no saved work fails. */
    public static void delete(Context context, String taskId, DeleteCallback callback) {
        // The path is built on the caller's thread, so the background action holds only this
        // string, the id and the callback.
        String dir = StorageUtils.getTaskDirPath(context.getApplicationContext()) + taskId;
        Completable.fromAction(() -> {
            // A zero row count throws, which sends the chain to its error path before any file is
            // touched.
            if (ExecuteStateRepository.delete(taskId) == 0) {
                throw new IllegalStateException("no saved work: " + taskId);
            }
            FilesKt.deleteRecursively(new File(dir));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> callback.onDeleteResult(true), e -> callback.onDeleteResult(false));
    }
}
