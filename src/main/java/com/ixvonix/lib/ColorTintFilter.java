/*
 * A final PorterDuffColorFilter subclass that passes its color and blend mode unchanged to the
 * platform constructor.
 */
package com.ixvonix.lib;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class ColorTintFilter extends PorterDuffColorFilter {

    public ColorTintFilter(int color, PorterDuff.Mode mode) {
        super(color, mode);
    }

}
