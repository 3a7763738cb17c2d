/*
 * Room queries over execute_state, the per-task progress rows keyed by taskId.
 */
package com.norsalix.art.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norsalix.art.database.entity.ExecuteState;

import java.util.List;

@Dao
public interface ExecuteStateDao {
    @Query("SELECT * FROM execute_state")
    List<ExecuteState> getAll();

    /**
     * REPLACE swaps the whole row for an existing taskId, so every column comes from the new
     * object. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ExecuteState state);

    /**
     * Returns how many rows changed, which is 0 when no row has that taskId.
     */
    @Query("UPDATE execute_state SET resourceStatus = :status WHERE taskId = :taskId")
    int updateResourceStatus(String taskId, String status);

    @Query("DELETE FROM execute_state WHERE taskId = :taskId")
    int delete(String taskId);
}
