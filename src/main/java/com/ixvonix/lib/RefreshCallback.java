package com.ixvonix.lib;

import androidx.paging.PagedList;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 13 (PaintingTaskPager, its CallbackDispatcher): each paged list of users' works passes the
 * filterUgc step on io (an empty list is an error) and reaches the dispatcher on the main thread.
 */
public final class RefreshCallback implements Function1<Object, Unit> {
    private final Object second;

    public RefreshCallback(int kind, Object first, Object second) {
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object value) {
        PagedList<?> list = (PagedList<?>) value;
        Single.fromCallable(() -> {
            if (list.isEmpty()) {
                throw new IllegalStateException("filterUgc: list is empty");
            }
            return (Object) list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver<Object>) second);
        return Unit.INSTANCE;
    }
}
