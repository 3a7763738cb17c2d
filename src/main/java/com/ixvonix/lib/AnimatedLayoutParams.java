/*
 * LinearLayout layout parameters that carry two extra per-child values, an int index and an
 * Interpolator, next to the usual size, weight and margins. Every constructor only forwards to the
 * matching LinearLayout.LayoutParams constructor.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class AnimatedLayoutParams
extends LinearLayout.LayoutParams {
    /**
     * No constructor sets either extra field, so they start as 0 and null and must be assigned by
     * whoever builds the params.
     */
    public int index;
    public Interpolator interpolator;

    public AnimatedLayoutParams(int width, int height) {
        super(width, height);
    }

    public AnimatedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimatedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public AnimatedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public AnimatedLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
