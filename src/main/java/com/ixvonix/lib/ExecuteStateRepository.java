package com.ixvonix.lib;

import com.norsalix.art.database.entity.ExecuteState;

import java.util.List;

/** The tasks' execute states in the database. */
public final class ExecuteStateRepository {
    private ExecuteStateRepository() {
    }

    public static List<ExecuteState> getExecuteStates() {
        return AppDatabaseHolder.instance.getDatabase().executeStateDao().getAll();
    }
}
