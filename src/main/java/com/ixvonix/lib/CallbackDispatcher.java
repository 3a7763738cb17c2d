package com.ixvonix.lib;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * TEMP: kind 17 of CallbackDispatcher.kt (the hot and latest lists' results), until that file
 * joins the build with the content handlers and replaces this one.
 */
public final class CallbackDispatcher implements SingleObserver<Object> {
    private final Object payload;

    public CallbackDispatcher(Object payload, int kind) {
        this.payload = payload;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object list) {
        ((PaintingTaskPager) payload).loadState.postValue(new LoadStateResult<>(LoadState.SUCCESS, list, null));
    }

    @Override
    public void onError(Throwable e) {
        ((PaintingTaskPager) payload).loadState.postValue(new LoadStateResult<>(LoadState.ERROR, null, e.getMessage()));
    }
}
