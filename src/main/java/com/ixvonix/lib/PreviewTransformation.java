/*
 * A Glide BitmapTransformation. transform scales the source by the larger of the two ratios so
 * that it covers the target, centres it, and draws it into a pooled bitmap. equals, hashCode and
 * the disk cache key depend only on the class, so Glide's caches treat all instances as the same
 * transformation.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Fills the requested size with a preview, centre-cropped and scaled without filtering, so the
 * cells of a small paint-by-number picture stay sharp.
 */
public final class PreviewTransformation extends BitmapTransformation {
    /**
     * These bytes feed the disk cache key; changing them means earlier cached results no longer
     * match.
     */
    private static final byte[] ID = "com.ixvonix.lib.PreviewTransformation".getBytes(StandardCharsets.UTF_8);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // When the sizes already match there is nothing to do, and the source is returned as it
        // is.
        if (source.getWidth() == outWidth && source.getHeight() == outHeight) {
            return source;
        }
        // Example: a 100x50 source into 200x200 gives scale max(2, 4) = 4, so 400x200. It is then
        // shifted by (200 - 400) / 2 = -100 horizontally and 0 vertically, which crops the sides.
        float scale = Math.max((float) outWidth / source.getWidth(), (float) outHeight / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - source.getWidth() * scale) / 2, (outHeight - source.getHeight() * scale) / 2);
        // A null source config falls back to ARGB_8888, and the pooled bitmap keeps the source's
        // alpha setting.
        Bitmap result = pool.get(outWidth, outHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(source.hasAlpha());
        // Drawing through the matrix leaves out whatever falls outside the target's bounds.
        new Canvas(result).drawBitmap(source, matrix, new Paint());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PreviewTransformation;
    }

    @Override
    public int hashCode() {
        return PreviewTransformation.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
