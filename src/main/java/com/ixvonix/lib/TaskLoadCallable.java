/*
 * Runs on whatever thread calls it. It parses the task's JSON file with Gson, then applies the
 * execute status stored under the same id.
 */
package com.ixvonix.lib;

import com.google.gson.Gson;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTask;

import java.io.FileReader;
import java.io.Reader;
import java.util.concurrent.Callable;

/** Loads a downloaded task from its file, with its execute status from the database. */
public final class TaskLoadCallable implements Callable<PaintingTask> {
    private final PaintingTaskResource resource;

    public TaskLoadCallable(PaintingTaskResource resource) {
        this.resource = resource;
    }

    @Override
    public PaintingTask call() throws Exception {
        PaintingTask task;
        // try-with-resources closes the reader even if parsing throws. A missing file or bad JSON
        // propagates as the call's exception.
        try (Reader reader = new FileReader(resource.getTaskFile())) {
            task = new Gson().fromJson(reader, PaintingTask.class);
        }
        // Every stored state is scanned with no early exit, so when several rows share the id the
        // last one wins. With none, the status read from the file stays.
        for (ExecuteState state : ExecuteStateRepository.getExecuteStates()) {
            if (state.taskId.equals(task.id)) {
                // A status string that names no ExecuteStatus constant makes valueOf throw, which
                // fails the whole load.
                task.executeStatus = ExecuteStatus.valueOf(state.status);
            }
        }
        return task;
    }
}
