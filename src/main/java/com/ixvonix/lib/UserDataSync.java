package com.ixvonix.lib;

import android.content.Context;
import android.util.Log;

/** Reports local data of a type as changed so that the cloud copy syncs; no cloud is reachable here, so it is logged. */
// TEMP: joins SyncStatusReporter (reportSync) when that class is written
public final class UserDataSync {
    private UserDataSync() {}

    public static void sync(Context context, String type) {
        Log.d("UserDataSync", "changed: " + type);
    }
}
