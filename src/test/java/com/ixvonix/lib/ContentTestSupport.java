package com.ixvonix.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norsalix.art.server.ContentServer;

import java.util.function.BooleanSupplier;

/** Starts the content server stand-in, points the app at it and clears the task caches. */
final class ContentTestSupport {
    private ContentTestSupport() {
    }

    static ContentServer setUp() throws Exception {
        ContentServer server = ContentServer.start();
        System.setProperty(ApiHolder.BASE_URL_PROPERTY, server.baseUrl());
        AppDatabaseHolder.instance.database = null;
        PaintingTaskCache.taskListMap.clear();
        PaintingTaskCache.paintingTaskMap.clear();
        PaintingTaskCache.cardEventLiveDataMap.clear();
        PaintingTaskCache.badgeLiveDataMap.clear();
        return server;
    }

    /** Runs the main looper until done holds (background work goes on meanwhile). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sql(String statement, Object... args) {
        SupportSQLiteDatabase db = AppDatabaseHolder.instance.getDatabase().getOpenHelper().getWritableDatabase();
        db.execSQL(statement, args);
    }
}
