/*
 * Reads the daily module key from the remote config once, on the lazy's first access, and falls
 * back to "daily". After that the cached value is kept.
 */
package com.ixvonix.lib;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The keys of the home modules, from the remote config. */
public final class ModuleKeys {
    public static final Lazy<String> dailyModuleKey =
            LazyKt.lazy(() -> FirebaseRemoteConfigManager.getInstance().getString("daily_module_key", "daily"));

    private ModuleKeys() {
    }
}
