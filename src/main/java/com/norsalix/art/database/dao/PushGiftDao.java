/*
 * Reads push gift rows newest first by updated_time; @Transaction runs the read inside one
 * transaction.
 */
package com.norsalix.art.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.norsalix.art.database.entity.PushGift;

import java.util.List;

@Dao
public interface PushGiftDao {
    @Transaction
    @Query("\n        SELECT *\n        FROM push_gift_info\n        ORDER BY updated_time DESC\n        ")
    List<PushGift> getAll();
}
