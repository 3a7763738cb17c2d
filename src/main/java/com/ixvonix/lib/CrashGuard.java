/*
 * Records each guarded object after its first failure in a synchronized set with weak keys, so
 * checks are thread-safe and a guarded object can still be garbage-collected.
 */
package com.ixvonix.lib;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Once a guarded object (or class) has thrown, its checks are skipped from then on. */
public final class CrashGuard {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    public static boolean isCrashing(Object guarded) {
        return crashing.contains(guarded);
    }

    public static void handle(Object guarded, Throwable throwable) {
        crashing.add(guarded);
        Log.w("CrashGuard", "disabled " + guarded, throwable);
    }
}
