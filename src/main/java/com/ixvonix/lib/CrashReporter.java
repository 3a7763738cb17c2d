/*
 * Reporting only logs the throwable at error level under the CrashReporter tag; nothing else
 * happens.
 */
package com.ixvonix.lib;

import android.util.Log;

/** Reports a caught exception. */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        Log.e("CrashReporter", "reported", throwable);
    }
}
