/*
 * Looks a view up by resource name, using getIdentifier against the activity's package.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/** Finds a view by its resource name; null when the name or the view is missing. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static View findViewByName(Activity activity, Resources resources, String name, String type, View root) {
        // getIdentifier returns 0 when no resource has that name and type, and findViewById
        // returns null when root lacks that view.
        int id = resources.getIdentifier(name, type, activity.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
