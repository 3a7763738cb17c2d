/*
 * Guards with a StateFlag that may be shared with other callbacks, so the first one to set it wins
 * and later calls do nothing. The winner cancels the fragment's countdownTimer, clears loading and
 * opens the task.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.model.PaintingTaskBrief;

import kotlin.jvm.functions.Function1;

/** The end of a daily task's reward video: the loading stops and the task opens, once. */
public final class RewardVideoCallback implements Function1<Boolean, Object> {
    private final DailyFragment fragment;
    public final FragmentActivity activity;
    /**
     * Shared with whoever created this callback, and true means the outcome has already been
     * handled.
     */
    private final StateFlag done;
    private final TaskClickHandler handler;
    private final PaintingTaskBrief task;

    public RewardVideoCallback(DailyFragment fragment, FragmentActivity activity, StateFlag done, TaskClickHandler handler,
                               PaintingTaskBrief task, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.done = done;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public Object invoke(Boolean shown) {
        // A repeated call, or one after the fragment detached, returns here. A detached fragment
        // leaves the flag unset.
        if (done.value || !fragment.isAdded()) {
            return null;
        }
        // Set before any work, so every later call returns at the check above.
        done.value = true;
        // May be null, since a countdown need not be running.
        if (fragment.countdownTimer != null) {
            fragment.countdownTimer.cancel();
        }
        DailyFragment.setLoading(fragment, false);
        handler.openTask(task, true);
        return null;
    }
}
