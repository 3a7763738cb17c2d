package com.ixvonix.lib;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/** Window styles: 0 a full-width window with a clear background. */
public final class FullScreenHelper {
    private FullScreenHelper() {
    }

    public static void apply(int style, Window window, int flags) {
        // Colour 0 is fully transparent in ARGB.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Matches the parent's width and wraps the content's height; style and flags do not affect
        // the result.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
