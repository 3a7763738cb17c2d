/*
 * A singleton whose setter only writes FeatureFlags.enabled. Nothing is saved, so a new process
 * starts again with true.
 */
package com.ixvonix.lib;

/** Switches the ads on or off for the running app. */
public final class FeatureToggleHolder {
    public static final FeatureToggleHolder INSTANCE = new FeatureToggleHolder();

    private FeatureToggleHolder() {
    }

    public void setAdsEnabled(boolean enabled) {
        FeatureFlags.enabled = enabled;
    }
}
