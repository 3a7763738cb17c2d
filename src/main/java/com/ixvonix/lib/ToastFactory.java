/*
 * Builds the app's toasts from a plain string or from a string resource. The resource form looks
 * the text up, then passes it on with the default style and the same duration.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.widget.Toast;

/** The app's toasts: duration 1 long, else short. */
public final class ToastFactory {
    private ToastFactory() {
    }

    /**
     * The toast comes back unshown, so the caller must call show() on it.
     */
    public static Toast fromText(Context context, String text, int duration, int style) {
        return Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static Toast fromRes(Context context, int textRes, int duration) {
        return fromText(context, context.getString(textRes), duration, ToastStyle.DEFAULT);
    }
}
