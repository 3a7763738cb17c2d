package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AppLovin MAX's banner view: it keeps its extras and counts its loads; no ad fills. */
public class MaxAdView extends View {
    public final Map<String, Object> localExtraParameters = new HashMap<>();
    public int loadCount;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        loadCount++;
    }
}
