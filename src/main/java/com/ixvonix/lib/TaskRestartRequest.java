/*
 * A value pairing a task with a reset flag. The id is read from the task at construction, so task
 * must not be null.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTask;

/** A task to paint again from the start, and whether its resource status is reset first. */
public final class TaskRestartRequest {
    public final String taskId;
    public final PaintingTask task;
    private final boolean reset;

    public TaskRestartRequest(PaintingTask task, boolean reset) {
        this.taskId = task.id;
        this.task = task;
        this.reset = reset;
    }

    public boolean needsReset() {
        return reset;
    }
}
