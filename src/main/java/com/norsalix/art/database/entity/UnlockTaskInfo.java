/*
 * Room row in unlock_task holding only the taskId, its primary key; the row being present is the
 * unlock.
 */
package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A task unlocked by an ad, so that it opens without another. */
@Entity(tableName = "unlock_task")
public class UnlockTaskInfo {
    @PrimaryKey
    @NonNull
    public String taskId;

    public UnlockTaskInfo(@NonNull String taskId) {
        this.taskId = taskId;
    }
}
