/*
 * Shared helpers for the Robolectric tests. setUp starts a ContentServer and writes its base URL
 * to the system property. It then drops the held database and empties every PaintingTaskCache map,
 * so each test begins without state from the last one. await pumps the main looper until a
 * 20-second deadline, result builds on it to wait out LOADING, and sql writes straight to the
 * current database.
 */
package com.ixvonix.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norsalix.art.server.ContentServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the content server stand-in, points the app at it and clears the task caches. */
final class ContentTestSupport {
    private ContentTestSupport() {
    }

    static ContentServer setUp() throws Exception {
        ContentServer server = ContentServer.start();
        System.setProperty(ApiHolder.BASE_URL_PROPERTY, server.baseUrl());
        AppDatabaseHolder.instance.database = null;
        // The maps hold different types, so a Map<?, ?> array lets one loop clear them all; a map
        // left out of this array would carry its entries into the next test.
        for (Map<?, ?> map : new Map<?, ?>[] {PaintingTaskCache.textLiveDataMap, PaintingTaskCache.idLiveDataMap,
                PaintingTaskCache.taskListMap, PaintingTaskCache.paintingTaskMap, PaintingTaskCache.badgeLiveDataMap,
                PaintingTaskCache.eventLiveDataMap, PaintingTaskCache.cardEventLiveDataMap, PaintingTaskCache.moduleLiveDataMap,
                PaintingTaskCache.recTaskMap}) {
            map.clear();
        }
        return server;
    }

    /** Points the app at a loopback port where nothing listens, so that every request fails. */
    static void serverDown() throws IOException {
        // Port 0 makes the system pick a free port; the socket closes as the block ends, which
        // frees that port again before any request is made.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(ApiHolder.BASE_URL_PROPERTY, "http://localhost:" + socket.getLocalPort() + "/");
        }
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
        // A last idle runs tasks posted after the final check, which is why await(() -> true)
        // works as a single plain flush.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the LiveData holds a result other than LOADING, and gives it. */
    static LoadStateResult<?> result(LiveData<?> liveData) throws InterruptedException {
        await(() -> liveData.getValue() instanceof LoadStateResult && ((LoadStateResult<?>) liveData.getValue()).state != LoadState.LOADING);
        return (LoadStateResult<?>) liveData.getValue();
    }

    static void sql(String statement, Object... args) {
        SupportSQLiteDatabase db = AppDatabaseHolder.instance.getDatabase().getOpenHelper().getWritableDatabase();
        db.execSQL(statement, args);
    }
}
