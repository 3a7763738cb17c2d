/*
 * Static wrappers that pass each call to the execute state DAO of the shared database, storing
 * status enums by their names. Each call runs the query before returning.
 */
package com.ixvonix.lib;

import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.ResourceStatus;

import java.util.List;

/** The tasks' execute states in the database; called off the main thread. */
public final class ExecuteStateRepository {
    private ExecuteStateRepository() {
    }

    public static List<ExecuteState> getExecuteStates() {
        return AppDatabaseHolder.instance.getDatabase().executeStateDao().getAll();
    }

    public static void updateResourceStatus(String taskId, ResourceStatus status) {
        // The status is stored by its enum name, so renaming an enum constant would stop matching
        // rows already stored.
        AppDatabaseHolder.instance.getDatabase().executeStateDao().updateResourceStatus(taskId, status.name());
    }

    /** Writes the task's row anew, updated now; the row id, or -1 when nothing was written. */
    public static long insertExecuteData(String taskId, String data, ExecuteStatus status, int sectionCount, int lastColor,
                                         boolean needLockColor) {
        // Builds a fresh entity instead of reading the old row, so the written row holds only the
        // values set here and in the constructor.
        ExecuteState state = new ExecuteState(taskId, status.name());
        state.data = data;
        state.sectionCount = sectionCount;
        state.lastColor = lastColor;
        state.needLockColor = needLockColor;
        // Stamped with wall-clock milliseconds at the moment of the write.
        state.updatedTime = System.currentTimeMillis();
        return AppDatabaseHolder.instance.getDatabase().executeStateDao().insert(state);
    }

    /** Deletes the task's row; the number of rows deleted. */
    public static int delete(String taskId) {
        return AppDatabaseHolder.instance.getDatabase().executeStateDao().delete(taskId);
    }
}
