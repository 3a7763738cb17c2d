/*
 * Caches typefaces by asset name in a static map guarded by a synchronized method, so each font
 * file is read at most once per process.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces from the app's assets, loaded once per name; null when the asset can't be read. */
public final class FontCache {
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    private FontCache() {}

    public static synchronized Typeface getTypeface(Context context, String name) {
        if (!typefaces.containsKey(name)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (RuntimeException e) {
                // a missing font leaves the default typeface
            }
            // A failed load is cached as null as well, so a missing asset is never retried and
            // later calls return null at once.
            typefaces.put(name, typeface);
        }
        return typefaces.get(name);
    }
}
