/*
 * Settable future completed with a value, an exception or the outcome of another ObservableFuture.
 * Each path compare-and-sets the shared value field from null, so only the first completion wins
 * and later calls return false.
 */
package com.ixvonix.lib;

public final class FutureBridge
extends TrustedFutureBase {
    @Override
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    public final boolean setFuture(ObservableFuture future) {
        future.getClass();
        Object current = this.value;
        boolean set = false;
        if (current == null) {
            if (future.isDone()) {
                Object result = FutureCore.getFutureValue(future);
                if (!FutureCore.atomics.casValue(this, null, result)) {
                    return set;
                }
                FutureCore.complete(this, false);
                return true;
            }
            // The pending task becomes the value, so competing setValue or setFuture calls fail
            // their compare-and-set from null while the given future is still running.
            SetFutureTask task = new SetFutureTask(this, future);
            if (FutureCore.atomics.casValue(this, null, task)) {
                try {
                    future.addListener(task, SameThreadExecutor.INSTANCE);
                }
                catch (Throwable throwable) {
                    FailureHolder failure;
                    try {
                        failure = new FailureHolder(throwable);
                    }
                    catch (Exception | Error exception) {
                        failure = FailureHolder.FALLBACK;
                    }
                    FutureCore.atomics.casValue(this, task, failure);
                }
                return true;
            }
            // Another caller won the race, so the value is read again for the cancellation check
            // below.
            current = this.value;
        }
        // A cancelled future propagates the cancellation to the given one
        if (current instanceof CancellationHolder) {
            future.cancel(((CancellationHolder) current).wasInterrupted);
        }
        return set;
    }

    public final boolean setValue(Object object) {
        // Null is stored as NULL_VALUE because a null value field means the future is not yet set.
        Object value = object == null ? FutureCore.NULL_VALUE : object;
        boolean updated = FutureCore.atomics.casValue(this, null, value);
        boolean set = false;
        if (updated) {
            FutureCore.complete(this, false);
            set = true;
        }
        return set;
    }
}
