package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A task's execute status (an ExecuteStatus name). */
@Entity(tableName = "execute_state")
public class ExecuteState {
    @PrimaryKey
    @NonNull
    public String taskId;
    public String status;
    /** When the task was last painted (ms). */
    @ColumnInfo(defaultValue = "0")
    public long updatedTime;

    public ExecuteState(@NonNull String taskId, String status) {
        this.taskId = taskId;
        this.status = status;
    }
}
