/*
 * Runs the listener, passed as Object, as a Runnable on the caller's thread, and skips null.
 */
package com.ixvonix.lib;

/** Tells the listener waiting for the shipped tasks that unpacking ended. */
public final class TaskResNotifier {
    private TaskResNotifier() {
    }

    public static void notifyListener(Object listener) {
        if (listener != null) {
            ((Runnable) listener).run();
        }
    }
}
