/*
 * Turns the end of an RxJava Completable into a LiveData value. On completion it calls the
 * Callable and stores the success result that Analytics.success builds from its data. On error it
 * stores an Analytics.error result that carries the message and no data.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Callable;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/** Ends a repository's save or load: its LiveData gets SUCCESS with its data, or ERROR with the message. */
public final class LoadCallback implements CompletableObserver {
    private final MutableLiveData liveData;
    private final Callable<?> data;

    public LoadCallback(MutableLiveData liveData, Callable<?> data) {
        this.liveData = liveData;
        this.data = data;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete() {
        // A Callable that throws is routed through onError, so the LiveData still ends with an
        // error rather than keeping its old value.
        try {
            // setValue must run on the main thread, so the Completable has to be observed there.
            liveData.setValue(Analytics.success(data.call()));
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        liveData.setValue(Analytics.error(null, e.getMessage()));
    }
}
