package com.ixvonix.lib;

import androidx.paging.PagedList;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each paged list of a holder passes its filter step on io (an empty list is an error) and reaches
 * the holder's CallbackDispatcher on the main thread: kind 13 filterUgc (PaintingTaskPager), the
 * other kinds filterTaskList (TaskListRepository 5, BadgeDailyRepository 10, ModuleRepository 12).
 */
public final class RefreshCallback implements Function1<Object, Unit> {
    private final int kind;
    private final Object second;

    public RefreshCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object value) {
        PagedList<?> list = (PagedList<?>) value;
        Single.fromCallable(() -> {
            if (list.isEmpty()) {
                throw new IllegalStateException((kind == 13 ? "filterUgc" : "filterTaskList") + ": list is empty");
            }
            return (Object) list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver<Object>) second);
        return Unit.INSTANCE;
    }
}
