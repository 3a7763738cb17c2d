/*
 * Every flag is read from remote config once, when the class is first loaded, and nothing here
 * reads them again. The public fields can still be reassigned by other code.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** Module switches from the remote config (local defaults off), and the user's VIP state. */
public final class RemoteFeatureFlags {
    /**
     * Declared first because static initializers run in textual order, and every flag below needs
     * it set.
     */
    private static final FirebaseRemoteConfigManager config = FirebaseRemoteConfigManager.getInstance();
    public static Boolean enableNewsModule = config.getBoolean("enable_news_module", false);
    public static Boolean enableBadgeDailyModule = config.getBoolean("enable_badge_daily_module", false);
    public static Boolean iabDiamond = config.getBoolean("iab_diamond", false);
    public static Boolean enableAdTicket = config.getBoolean("enable_ad_ticket", false);
    public static Boolean disableIAB = config.getBoolean("disable_iab", false);
    public static Boolean enableNewEventTab = config.getBoolean("enable_new_event_tab", false);
    public static Boolean enableSkin = config.getBoolean("enable_skin", false);
    public static boolean enableWaterMarkAD = config.getBoolean("enable_watermark_ad", false);
    /** A task whose enter ad was shown once opens without one afterwards. */
    public static boolean skipAdForShownTasks = config.getBoolean("skip_ad_for_shown_tasks", true);
    /** Set from the billing state: the user holds a subscription. */
    public static boolean isVip;

    private RemoteFeatureFlags() {
    }
}
