/*
 * Sets one task's state on the painting screen, keeping 0 as 0 and storing anything else as 1,
 * then finishes the activity.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskActivity;

/** Kind 17: after the delayed refresh, the painting screen sets the task's state and finishes. */
public final class TaskRunnable implements Runnable {
    private final PaintingTaskActivity activity;
    private final String taskId;

    public TaskRunnable(int kind, PaintingTaskActivity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // Any nonzero state, for example 2 or -1, is stored as 1.
        activity.setTaskState(taskId, activity.getTaskState(taskId) == 0 ? 0 : 1);
        activity.finish();
    }
}
