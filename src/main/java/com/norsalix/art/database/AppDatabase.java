/*
 * Room builds the implementation of this abstract class, creating one table per listed entity and
 * returning a DAO for each through the abstract getters. With exportSchema false no schema file is
 * written. Version 1 is the number Room checks against an existing database.
 */
package com.norsalix.art.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.norsalix.art.database.dao.ExecuteStateDao;
import com.norsalix.art.database.dao.GiftDao;
import com.norsalix.art.database.dao.PushGiftDao;
import com.norsalix.art.database.dao.UnlockTaskDao;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.Gift;
import com.norsalix.art.database.entity.PushGift;
import com.norsalix.art.database.entity.UnlockTaskInfo;

/** The app's Room database. */
@Database(entities = {ExecuteState.class, Gift.class, PushGift.class, UnlockTaskInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ExecuteStateDao executeStateDao();

    public abstract GiftDao giftDao();

    public abstract PushGiftDao pushGiftDao();

    public abstract UnlockTaskDao unlockTaskDao();
}
