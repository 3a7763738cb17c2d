/*
 * The coroutine body of a worker. Each invocation writes every integer from current to target into
 * the shared progress LiveData, then cancels the scope it was given. progress is static, so every
 * block writes to the same LiveData.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** launchWorker's block: on the main thread it steps progress from current to target, then ends its scope. */
public final class WorkerBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public static final MutableLiveData<Integer> progress = new MutableLiveData<>();
    private final int current;
    private final int target;
    private final CoroutineScope scope;

    public WorkerBlock(int current, int target, CoroutineScope scope, Continuation<? super Unit> completion) {
        this.current = current;
        this.target = target;
        this.scope = scope;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // setValue must be called on the main thread. With current 3 and target 5 it sets 3, 4 and
        // 5 in turn; when current is above target, nothing is set.
        for (int step = current; step <= target; step++) {
            progress.setValue(step);
        }
        // Cancelling the scope also stops its other children; this block still returns Unit
        // normally.
        CoroutineScopeKt.cancel(scope, null);
        return Unit.INSTANCE;
    }
}
