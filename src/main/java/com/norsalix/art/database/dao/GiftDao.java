/*
 * Reads every received gift row from gift_info, in no set order.
 */
package com.norsalix.art.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.norsalix.art.database.entity.Gift;

import java.util.List;

@Dao
public interface GiftDao {
    @Query("SELECT * FROM gift_info")
    List<Gift> getAll();
}
