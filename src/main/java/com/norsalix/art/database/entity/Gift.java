/*
 * Room row in gift_info. Because id is the primary key, the table holds one row per gifted task.
 */
package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A task received as a gift; value is the time it came. */
@Entity(tableName = "gift_info")
public class Gift {
    @PrimaryKey
    @NonNull
    public String id;
    public long value;

    public Gift(@NonNull String id, long value) {
        this.id = id;
        this.value = value;
    }
}
