/*
 * The custom getters read FirebaseRemoteConfigManager on every access, so a value fetched later
 * shows on the next read.
 */
package com.ixvonix.lib

import com.norsalix.art.utils.FirebaseRemoteConfigManager

/** Remote-config switches for the event and Halloween screens; local defaults off. */
object RemoteConfigValues {
    /**
     * RemoteFeatureFlags.enableNewEventTab reads the same key only once, so the two can disagree
     * after a fetch.
     */
    val enableNewEventTab: Boolean
        get() = FirebaseRemoteConfigManager.getInstance().getBoolean("enable_new_event_tab", false)
    val halloweenStore: Boolean
        get() = FirebaseRemoteConfigManager.getInstance().getBoolean("halloween_store_enable", false)
}
