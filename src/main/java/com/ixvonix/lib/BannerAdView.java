/*
 * Wraps one banner view in a FrameLayout. The banner is created and attached in the constructor,
 * but nothing loads until loadMaxBanner hands it to a dispatcher as the bid request's listener.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.widget.FrameLayout;

import com.amazon.device.ads.DTBAdRequest;
import com.applovin.mediation.ads.MaxAdView;

/** The MAX banner: it asks for the Amazon bid first, then loads with the bid or its error attached. */
public final class BannerAdView extends FrameLayout {
    public final MaxAdView maxAdView;

    public BannerAdView(Context context, String adUnitId) {
        super(context);
        maxAdView = new MaxAdView(adUnitId, context);
        addView(maxAdView);
    }

    public void loadMaxBanner() {
        new DTBAdRequest().loadAd(new CallbackDispatcher(maxAdView, 0));
    }
}
