package com.ixvonix.lib;

import android.content.res.Resources;

/** Converts dp to pixels at the screen's density. */
// TEMP: joins DimensionUtils when that class is written
public final class DisplayUtils {
    private DisplayUtils() {}

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
