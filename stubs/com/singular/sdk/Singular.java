package com.singular.sdk;

import android.content.Context;

/** Stand-in for the Singular attribution SDK (not served): keeps its state and sends nothing. */
public final class Singular {
    private static int starts;
    private static Boolean limitDataSharing;

    /**
     * Only counts calls; the real init starts Singular's tracking session.
     */
    public static void init(Context context) {
        starts++;
    }

    /** How often attribution was started. */
    public static int starts() {
        return starts;
    }

    public static void limitDataSharing(boolean limit) {
        limitDataSharing = limit;
    }

    /** The data-sharing limit set, or null before any. */
    public static Boolean isDataSharingLimited() {
        return limitDataSharing;
    }
}
