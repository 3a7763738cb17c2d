/*
 * Narrows RxJava's SingleObserver to this package and adds a no-op onComplete default, so
 * implementers only handle subscribe, success and error.
 */
package com.ixvonix.lib;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> extends SingleObserver<T> {
    default void onComplete() {
    }

    void onError(Throwable error);

    void onSubscribe(Disposable subscription);

    void onSuccess(T obj);
}
