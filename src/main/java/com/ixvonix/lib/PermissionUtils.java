/*
 * Reads a boolean flag from the remote config by its tag and passes def as the default. The result
 * depends only on the tag and def.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** Whether an ad placement (by its tag) is switched on: the remote config, else def. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasPermission(FragmentActivity activity, String tag, boolean def) {
        return FirebaseRemoteConfigManager.getInstance().getBoolean(tag, def);
    }
}
