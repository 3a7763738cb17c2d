/*
 * Puts a freshly built BannerAdView into the activity's fl_banner container and ties the
 * container's visibility to the load result. Activities without that container are left untouched.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.coloring.book.paint.by.number.R;

/** Fills an activity's banner slot; the slot shows only with an ad in it. */
public final class AdViewBinder {
    private AdViewBinder() {
    }

    public static void bind(Activity activity) {
        ViewGroup slot = activity.findViewById(R.id.fl_banner);
        if (slot != null) {
            // The MAX banner asks for the Amazon bid first, then loads with the bid or its error attached.
            BannerAdView banner = new BannerAdView(activity, "ad_unit_banner");
            // The listener is attached before loading starts, so the first result reaches it.
            banner.maxAdView.setListener(new AppLovinSdk.LoadListener() {
                @Override
                public void onAdLoaded() {
                    slot.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed(int errorCode) {
                    slot.setVisibility(View.GONE);
                }
            });
            // Clears any banner from an earlier bind, so that repeated calls leave only one banner
            // in the slot.
            slot.removeAllViews();
            slot.addView(banner);
            banner.loadMaxBanner();
        }
    }
}
