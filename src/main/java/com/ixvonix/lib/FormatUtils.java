/*
 * logJoined concatenates the prefix, value and suffix into one debug log line under the tag,
 * printing a null value as "null". loadImage starts a Glide request tied to the view, which the
 * caller completes, for example with into().
 */
package com.ixvonix.lib;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/** Joins a message from its parts and logs it under the tag; starts an image request for a view. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static void logJoined(String prefix, Object value, String suffix, String tag) {
        Log.d(tag, prefix + value + suffix);
    }

    public static RequestBuilder<Drawable> loadImage(ImageView view, String path) {
        return Glide.with(view).load(path);
    }
}
