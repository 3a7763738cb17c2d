package com.norsalix.art.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.norsalix.art.database.entity.ExecuteState;

import java.util.List;

@Dao
public interface ExecuteStateDao {
    @Query("SELECT * FROM execute_state")
    List<ExecuteState> getAll();
}
