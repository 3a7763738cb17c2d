package com.ixvonix.lib;

/** Whether ads are shown (they are unless switched off). */
public final class FeatureFlags {
    public static boolean enabled = true;

    private FeatureFlags() {
    }
}
