package com.ixvonix.lib;

import android.content.Context;
import android.widget.Toast;

/** The app's toasts: a text, or an error message from a string resource. */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** A toast of the text; duration 1 is long. style 0 is the plain toast. */
    public static Toast makeText(Context context, String text, int duration, int style) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeErrorText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
