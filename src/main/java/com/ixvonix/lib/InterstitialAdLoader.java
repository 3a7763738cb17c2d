/*
 * load() only starts the Amazon bid, handing a CallbackDispatcher of kind 1 this loader. The MAX
 * request goes out only when loadMaxAd() is called.
 */
package com.ixvonix.lib;

import com.amazon.device.ads.DTBAdRequest;
import com.applovin.mediation.ads.MaxInterstitialAd;

/** Loads the interstitial: the Amazon bid first, then the MAX ad with the bid or its error attached. */
public final class InterstitialAdLoader {
    public final MaxInterstitialAd interstitialAd;

    public InterstitialAdLoader(String adUnitId) {
        interstitialAd = new MaxInterstitialAd(adUnitId);
    }

    public void load() {
        new DTBAdRequest().loadAd(new CallbackDispatcher(this, 1));
    }

    public void loadMaxAd() {
        interstitialAd.loadAd();
    }
}
