/*
 * Posts a PreviewImageLoader to the view's message queue, so it runs after the current layout
 * pass, once the view's size is known.
 */
package com.ixvonix.lib;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows a preview image in a view once the view is laid out. */
public final class ImagePreviewHelper {
    private ImagePreviewHelper() {
    }

    /** Orientation 1 is a 16:9 tall picture, others are square; skipCache reads it past both caches. */
    public static void show(AppCompatImageView view, int orientation, String previewPath, boolean skipCache) {
        view.post(new PreviewImageLoader(view, orientation, previewPath, skipCache, 1));
    }
}
