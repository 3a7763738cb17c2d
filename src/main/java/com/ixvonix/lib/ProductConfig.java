/*
 * Reads the SKUs of two store products from FirebaseRemoteConfigManager, with the shipped SKU
 * string passed as the default.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** The store products that remote config may change, with their local defaults. */
public final class ProductConfig {
    private ProductConfig() {}

    /**
     * Nothing is cached, so every call reads remote config again and a newly fetched value shows
     * up on the next call.
     */
    public static String getUnlimitedHintsSku() {
        return FirebaseRemoteConfigManager.getInstance().getString("unlimited_hints_sku", "9.99usd_unlimitedhints");
    }

    public static String getRemoveAdsSku() {
        return FirebaseRemoteConfigManager.getInstance().getString("remove_ads_sku", "6.99_remove_ads");
    }
}
