/*
 * Answers three routing questions each time it is called. The weekly-price answer comes from
 * AppVariant, and the two store switches come from FirebaseRemoteConfigManager with false as their
 * default.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** Which promotion screen the app routes to; remote config with local defaults (all off). */
public final class PromotionConfig {
    private PromotionConfig() {}

    /**
     * Unlike the other two answers, this one does not come from remote config.
     */
    public static boolean isWeeklyPriceShown() {
        return AppVariant.isWeeklyPriceVariant();
    }

    public static boolean isSubscriptionStoreEnabled() {
        return FirebaseRemoteConfigManager.getInstance().getBoolean("subscription_store_enable", false);
    }

    public static boolean isChristmasStoreEnabled() {
        return FirebaseRemoteConfigManager.getInstance().getBoolean("christmas_store_enable", false);
    }
}
