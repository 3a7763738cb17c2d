package com.ixvonix.lib;

import android.content.Context;
import android.util.Log;

/** Reports local data of a type as changed so that the cloud copy syncs; no cloud is reachable here, so it is logged. */
public final class SyncStatusReporter {
    private SyncStatusReporter() {}

    public static void reportSync(Context context, String type) {
        Log.d("SyncStatusReporter", "changed: " + type);
    }
}
