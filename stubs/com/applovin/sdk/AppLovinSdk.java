package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin MAX ad SDK (not served). It initializes at once and has no ads to
 * give: every load answers "no fill" on the main thread, so the app's own fallbacks run.
 */
public final class AppLovinSdk {
    public static final int NO_FILL = 204;

    public interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode);
    }

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context, Runnable onInitialized) {
        new Handler(Looper.getMainLooper()).post(onInitialized);
    }

    /** Loads an ad of a format ("interstitial", "rewarded", "banner", "native") for an ad unit. */
    public static void loadAd(String format, String adUnitId, LoadListener listener) {
        // Always fails with no fill, whatever the format or unit, where MAX would request an ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(NO_FILL));
    }
}
