/*
 * Keeps one process-wide map of config values. Each getter looks its key up and falls back to the
 * caller's default when the key is missing or holds another type. Until activate runs, the map is
 * empty, so every getter returns its default. The ad and feed getters are built from these
 * lookups.
 */
package com.norsalix.art.utils

import android.content.Context
import com.ixvonix.lib.PagingConfig

/**
 * The app's remote config: values fetched from the config server over local defaults (the
 * readers pass theirs; [defaults] holds those read by key). No config server is reachable here,
 * so nothing is fetched and the defaults stand until [activate] puts fetched values in force.
 */
class FirebaseRemoteConfigManager private constructor() {
    val defaults: Map<String, Any> = mapOf(
        "yearly_subscription_freetrial_enable" to true,
        "monthly_subscription_freetrial_enable" to true
    )
    private var values: Map<String, Any> = emptyMap()

    fun activate(fetched: Map<String, Any>) {
        // Copied, so later changes to the caller's map don't reach the active values. Each call
        // replaces the whole set.
        values = HashMap(fetched)
    }

    /**
     * as? turns a value of another type into null, so a stored string "true" still yields def.
     */
    fun getBoolean(key: String, def: Boolean): Boolean = values[key] as? Boolean ?: def

    fun getString(key: String, def: String): String = values[key] as? String ?: def

    fun isMonthlyFreeTrialEnabled(): Boolean =
        getBoolean("monthly_subscription_freetrial_enable", defaults["monthly_subscription_freetrial_enable"] as Boolean)

    /**
     * Any Number counts: an Int 5 and a Double 5.9 both give 5.
     */
    fun getLong(key: String, def: Long): Long = (values[key] as? Number)?.toLong() ?: def

    /** Unlock dialogs: wait longer for the reward ad and offer diamonds when it fails. */
    fun isAdFallbackEnabled(): Boolean = getBoolean("ad_fallback_enable", false)

    /** Unlock dialogs in the new style, without the diamond button. */
    fun isNewUnlockStyle(): Boolean = getBoolean("new_unlock_style", false)

    /** How long an ad session waits for an ad, in seconds. */
    fun getAdTimeout(): Long = getLong("ad_timeout_seconds", 8)

    /** The task lists' in-feed ad slots; off by default. */
    fun getPagingConfig(): PagingConfig = PagingConfig(
        getBoolean("feed_ad_enable", false),
        getLong("feed_ad_leading_offset", 0).toInt(),
        getLong("feed_ad_insert_interval", 0).toInt()
    )

    companion object {
        private val instance = FirebaseRemoteConfigManager()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfigManager = instance

        // The context is unused; this returns the same eagerly made instance as the no-argument
        // overload.
        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfigManager = instance
    }
}
