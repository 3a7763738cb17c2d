package com.ixvonix.lib;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Named numbers from the server; each refresh replaces them all. */
public final class ValueMapStore {
    public final Map<String, Integer> values = new HashMap<>();
    public Disposable disposable;

    public void refresh() {
        Single.fromCallable(() -> (Object) ApiHolder.data(ApiHolder.instance.getApi().getValues()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 19));
    }

    public void resetValues() {
        values.clear();
    }
}
