package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** Module switches from the remote config (local defaults off). */
public final class FeatureFlags2 {
    public static Boolean enableNewsModule = FirebaseRemoteConfigManager.getInstance().getBoolean("enable_news_module", false);
    public static Boolean enableBadgeDailyModule = FirebaseRemoteConfigManager.getInstance().getBoolean("enable_badge_daily_module", false);

    private FeatureFlags2() {
    }
}
