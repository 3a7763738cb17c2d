/*
 * Loads a preview image into an image view through Glide, as a Runnable so the load can be posted
 * to run later. The constructor captures the view, orientation, path, a cache flag and a mode, and
 * run() switches on the mode. Mode 0 builds the request from Glide.with on the view's context and
 * discards any exception thrown while building or starting it. Every other mode starts from
 * FormatUtils.loadImage and lets exceptions propagate. Both branches do nothing when
 * ListHelper.canLoadImages refuses, and both apply PreviewTransformation, the same cache policy
 * and the same size rule.
 */
package com.ixvonix.lib;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class PreviewImageLoader implements Runnable {
    /**
     * Selects the branch in run(): 0 uses Glide directly inside a try block, and any other value
     * goes through FormatUtils.loadImage.
     */
    public final int mode;
    /**
     * When true, the load bypasses both the memory cache and the disk cache
     * (DiskCacheStrategy.NONE); when false, it uses the memory cache and AUTOMATIC disk caching.
     */
    public final boolean skipCache;
    public final AppCompatImageView view;
    /**
     * The value 1 makes the requested height 1.7777778 times the width; any other value requests a
     * square.
     */
    public final int orientation;
    public final String previewPath;

    public PreviewImageLoader(AppCompatImageView view, int orientation, String previewPath, boolean skipCache, int mode) {
        this.mode = mode;
        this.view = view;
        this.orientation = orientation;
        this.previewPath = previewPath;
        this.skipCache = skipCache;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean skipCache = this.skipCache;
        float ratio = 1.0f;
        int orientation = this.orientation;
        // Fallback width used when the view reports width 0, for example before layout.
        int width = 512;
        String previewPath = this.previewPath;
        AppCompatImageView view = this.view;
        switch (mode) {
            case 0:
                Strings.checkNotNullParameter(view, "$view");
                Strings.checkNotNullParameter(previewPath, "$previewPath");
                if (ListHelper.canLoadImages(view.getContext())) {
                    // A laid-out view caps the width at 512, so a 300-pixel view requests 300 and
                    // a 1080-pixel view requests 512.
                    if (view.getWidth() > 0) {
                        width = Math.min(view.getWidth(), 512);
                    }
                    if (orientation == 1) {
                        ratio = 1.7777778f;
                    }
                    // The product is truncated: width 512 with orientation 1 gives (int)(512 *
                    // 1.7777778) = 910, and any other orientation keeps height equal to width.
                    int height = (int) (width * ratio);
                    // Exceptions from building or starting the request are discarded, so run()
                    // returns normally in this mode.
                    try {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view.getContext()).load(previewPath).transform(new PreviewTransformation())).skipMemoryCache(skipCache)).diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)).override(width, height)).into(view);
                    } catch (Exception ignored) {
                    }
                    return;
                }
                return;
            default:
                Strings.checkNotNullParameter(view, "$view");
                Strings.checkNotNullParameter(previewPath, "$previewPath");
                if (ListHelper.canLoadImages(view.getContext())) {
                    if (view.getWidth() > 0) {
                        width = Math.min(view.getWidth(), 512);
                    }
                    // Same size rule as mode 0, written inline: a 300-pixel view with orientation
                    // 1 asks for 300 by 533.
                    int scaledHeight = orientation == 1 ? (int) (1.7777778f * width) : width;
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) FormatUtils.loadImage(view, previewPath).transform(new PreviewTransformation())).skipMemoryCache(skipCache)).diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)).override(width, scaledHeight)).into(view);
                    return;
                }
                return;
        }
    }
}
