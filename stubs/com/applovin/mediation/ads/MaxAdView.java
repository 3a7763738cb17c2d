package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's banner view: it keeps its extras and counts its loads; each load
 * answers its listener through the SDK stand-in (no fill).
 */
public class MaxAdView extends View {
    public final Map<String, Object> localExtraParameters = new HashMap<>();
    public int loadCount;
    private final String adUnitId;
    private AppLovinSdk.LoadListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(AppLovinSdk.LoadListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        loadCount++;
        // Without a listener a load is only counted, whereas MAX's view still requests an ad.
        if (listener != null) {
            AppLovinSdk.loadAd("banner", adUnitId, listener);
        }
    }
}
