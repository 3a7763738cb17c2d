package com.ixvonix.lib;

import android.app.Activity;
import android.view.View;

import com.coloring.book.paint.by.number.R;

/** Fills an activity's banner slot; the slot shows only with an ad in it. */
public final class AdViewBinder {
    private AdViewBinder() {
    }

    public static void bind(Activity activity) {
        View banner = activity.findViewById(R.id.fl_banner);
        if (banner != null) {
            AdLoaders.bannerLoader.getValue().show(activity, shown -> {
                banner.setVisibility(shown ? View.VISIBLE : View.GONE);
                return null;
            });
        }
    }
}
