/*
 * Multiplies dp by the system display density without rounding, so 8 dp at density 2.0 gives 16
 * pixels.
 */
package com.ixvonix.lib;

import android.content.res.Resources;

/** Converts dp to pixels at the screen's density. */
public final class DimensionUtils {
    private DimensionUtils() {}

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
