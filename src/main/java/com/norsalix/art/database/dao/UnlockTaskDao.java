/*
 * Tracks ad-unlocked tasks. getAll is LiveData that Room emits again when unlock_task changes, and
 * REPLACE keeps one row when a task is unlocked twice.
 */
package com.norsalix.art.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norsalix.art.database.entity.UnlockTaskInfo;

import java.util.List;

@Dao
public interface UnlockTaskDao {
    @Query("SELECT * FROM unlock_task")
    LiveData<List<UnlockTaskInfo>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UnlockTaskInfo info);
}
