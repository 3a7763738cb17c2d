/*
 * A single entry point to the Singular SDK. Nothing here checks consent, so the caller must do so
 * before calling init.
 */
package com.ixvonix.lib;

import android.content.Context;

import com.singular.sdk.Singular;

/** Starts install attribution, once the user allows data sharing. */
public final class AttributionInitializer {
    private AttributionInitializer() {
    }

    public static void init(Context context) {
        Singular.init(context);
    }
}
