/*
 * Room row for one task's painting state, keyed by taskId. The constructor sets only taskId and
 * status, and the other fields keep their Java defaults. These match the column defaults, so
 * lastColor starts at -1 both in code and in rows added by SQL.
 */
package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A task's execute status (an ExecuteStatus name), with its saved painting data, its section count,
 * its last chosen color (-1 for none), whether colors are locked, its resource status and when it
 * was last painted (ms).
 */
@Entity(tableName = "execute_state")
public class ExecuteState {
    @PrimaryKey
    @NonNull
    public String taskId;
    public String status;
    public String data;
    @ColumnInfo(defaultValue = "0")
    public int sectionCount;
    @ColumnInfo(defaultValue = "-1")
    public int lastColor = -1;
    @ColumnInfo(defaultValue = "0")
    public boolean needLockColor;
    public String resourceStatus;
    @ColumnInfo(defaultValue = "0")
    public long updatedTime;

    public ExecuteState(@NonNull String taskId, String status) {
        this.taskId = taskId;
        this.status = status;
    }
}
