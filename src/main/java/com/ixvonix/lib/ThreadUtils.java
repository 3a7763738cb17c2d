/*
 * Posts work to the main thread's message queue.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** Runs the task on the main thread, after what runs there now. */
    public static void runOnMain(Runnable task) {
        // A new Handler is made for each call, and the task always runs later, never inline, even
        // when called from the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
