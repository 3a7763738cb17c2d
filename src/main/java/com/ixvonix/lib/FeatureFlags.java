/*
 * Plain mutable static fields. FeatureToggleHolder writes enabled, while adsEnabledByDefault keeps
 * the starting value.
 */
package com.ixvonix.lib;

/** Whether ads are shown (they are unless switched off), and the setting they return to. */
public final class FeatureFlags {
    public static boolean enabled = true;
    public static boolean adsEnabledByDefault = true;

    private FeatureFlags() {
    }
}
