package com.applovin.mediation.ads;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AppLovin MAX's interstitial: it keeps its extras and counts its loads; no ad fills. */
public class MaxInterstitialAd {
    public final Map<String, Object> localExtraParameters = new HashMap<>();
    public int loadCount;

    public MaxInterstitialAd(String adUnitId) {
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        loadCount++;
    }
}
