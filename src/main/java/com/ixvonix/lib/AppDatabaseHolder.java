/*
 * Builds the Room database "painting.db" on the first getDatabase call and returns the same
 * instance afterwards; synchronized so concurrent first calls cannot build two.
 */
package com.ixvonix.lib;

import androidx.room.Room;

import com.norsalix.art.database.AppDatabase;

/** Opens the app's database once. */
public final class AppDatabaseHolder {
    public static final AppDatabaseHolder instance = new AppDatabaseHolder();

    public AppDatabase database;

    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(AppSessionHolder.getContext(), AppDatabase.class, "painting.db").build();
        }
        return database;
    }
}
