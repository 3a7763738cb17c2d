/*
 * One Function1 type serves several call sites, and kind chooses the behaviour. first and second
 * are untyped and cast per kind, so a caller must pass the objects its kind expects or invoke
 * throws ClassCastException. Kinds 1 and 3 ignore the value. Every other kind treats the value as
 * a PagedList and second as the SingleObserver.
 */
package com.ixvonix.lib;

import androidx.paging.PagedList;

import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.PaintingTaskBrief;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1 (My Works' ad session, its fragment and task): the ad session ended, so the task is
 * recorded as unlocked and opens. Kind 3 (the Halloween daily list's ad session): the task starts.
 * The other kinds: each paged list of a holder passes its filter step on io (an empty list is an
 * error) and reaches the holder's CallbackDispatcher on the main thread: kind 13 filterUgc
 * (PaintingTaskPager), the other kinds filterTaskList (TaskListRepository 5, BadgeDailyRepository
 * 10, ModuleRepository 12).
 */
public final class RefreshCallback implements Function1<Object, Unit> {
    private final int kind;
    private final Object first;
    private final Object second;

    public RefreshCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object value) {
        if (kind == 1) {
            MyWorksFragment fragment = (MyWorksFragment) first;
            PaintingTaskBrief task = (PaintingTaskBrief) second;
            // The unlock row is written on an io thread and not awaited, so the task opens right
            // away while the insert may still be running.
            Schedulers.io().scheduleDirect(() -> AppDatabaseHolder.instance.getDatabase().unlockTaskDao().insert(new UnlockTaskInfo(task.getId())));
            MyWorksFragment.openTaskDirectly(fragment, task);
            return Unit.INSTANCE;
        }
        if (kind == 3) {
            HalloweenDailyFragment.startTask((HalloweenDailyFragment) first, (PaintingTaskBrief) second);
            return Unit.INSTANCE;
        }
        // An unchecked cast: any kind other than 1 or 3 must be invoked with a PagedList.
        PagedList<?> list = (PagedList<?>) value;
        Single.fromCallable(() -> {
            // Runs on io because of subscribeOn. An empty list throws, so the observer's onError
            // gets a message naming the filter step, such as "filterUgc: list is empty" for kind
            // 13.
            if (list.isEmpty()) {
                throw new IllegalStateException((kind == 13 ? "filterUgc" : "filterTaskList") + ": list is empty");
            }
            // Cast to Object so the Single's type matches the raw observer.
            return (Object) list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver<Object>) second);
        return Unit.INSTANCE;
    }
}
