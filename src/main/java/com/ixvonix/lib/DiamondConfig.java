/*
 * Reads the diamond unlock cost from remote config once, when the class loads, passing 30 as the
 * default.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** What a picture costs in diamonds. */
public final class DiamondConfig {
    public static int unlockCost = (int) FirebaseRemoteConfigManager.getInstance().getLong("diamond_unlock_cost", 30);

    private DiamondConfig() {
    }
}
