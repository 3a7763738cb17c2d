/*
 * Each check reads store_variant afresh and compares it with one fixed name. At most one check
 * returns true, and a config change applies on the next call.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** The store variant this install is in: remote config "store_variant", none by default. */
public final class AppVariant {
    private AppVariant() {}

    private static boolean is(String variant) {
        return variant.equals(FirebaseRemoteConfigManager.getInstance().getString("store_variant", ""));
    }

    public static boolean isWeeklyPriceVariant() {
        return is("weekly_price");
    }

    public static boolean isTestVariant() {
        return is("test");
    }

    public static boolean isDiscountVariant() {
        return is("discount");
    }
}
