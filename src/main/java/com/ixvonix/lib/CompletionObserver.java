/*
 * Subscribed to fire-and-forget reports: it only logs completion or failure under the
 * PaintingTaskManager tag, and never retries or passes the error on.
 */
package com.ixvonix.lib;


import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Logs how a report to the server ended: kind 1 the module upload, kind 2 a task status. */
public final class CompletionObserver implements CompletableObserver {
    private final int kind;

    public CompletionObserver(int kind) {
        this.kind = kind;
    }

    private String name() {
        // Any kind other than 1 is logged as reportTaskStatus.
        return kind == 1 ? "uploadModuleTasks" : "reportTaskStatus";
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        LogUtils.d("PaintingTaskManager", name() + " done");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("PaintingTaskManager", name() + " failed: " + e.getMessage());
    }
}
