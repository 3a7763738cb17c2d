/*
 * Room row in push_gift_info, keyed by id and updated_time together. The same id can repeat with
 * different times, such as (a, 100) and (a, 200), but not twice at one time.
 */
package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/** A task given by a push message; an id may come more than once. */
@Entity(tableName = "push_gift_info", primaryKeys = {"id", "updated_time"})
public class PushGift {
    @NonNull
    public String id;
    @ColumnInfo(name = "updated_time")
    public long updatedTime;

    public PushGift(@NonNull String id, long updatedTime) {
        this.id = id;
        this.updatedTime = updatedTime;
    }
}
