package com.ixvonix.lib;

/** Log lines joined from parts. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static void logTask(String prefix, String taskId, String suffix, String tag) {
        com.moloco.sdk.internal.publisher.i0.o(tag, prefix + taskId + suffix);
    }
}
