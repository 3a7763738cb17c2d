/*
 * Adapts a Runnable to a coroutine event-loop delayed task: run forwards to the wrapped task, and
 * toString appends the task's own text.
 */
package com.ixvonix.lib;

import kotlinx.coroutines.EventLoopImplBase.DelayedTask;

public final class DelayedRunnable extends DelayedTask {

    public final Runnable task;

    public DelayedRunnable(long delayNs, Runnable task) {
        super(delayNs);
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + task;
    }
}
