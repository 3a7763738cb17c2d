/*
 * The Function1 that RewardManager.show hands to the rewarded loader. When invoked it checks the
 * fragment, marks the task for kind 0 and then opens it through TaskClickHandler.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

import kotlin.jvm.functions.Function1;

/**
 * The end of a daily task's ad: kind 0 (the enter ad) records the task as shown, then the task
 * opens; kind 2 (the reward video) opens it. It opens without an ad too, when none came.
 */
public final class RewardCallback implements Function1<Boolean, Object> {
    private final DailyFragment fragment;
    private final TaskClickHandler handler;
    private final PaintingTaskBrief task;
    private final int kind;

    public RewardCallback(DailyFragment fragment, TaskClickHandler handler, PaintingTaskBrief task, int kind) {
        this.fragment = fragment;
        this.handler = handler;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Object invoke(Boolean shown) {
        // A fragment that is no longer attached drops the result, so nothing opens on a screen
        // that has gone.
        if (!fragment.isAdded()) {
            return null;
        }
        // Kind 2, like any kind other than 0, skips the mark and only opens the task.
        if (kind == 0) {
            handler.markTaskIdShown(task.getId(), false);
        }
        handler.openTask(task, true);
        return null;
    }
}
