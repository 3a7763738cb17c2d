/*
 * Holds one shared AdLoader per format for the whole process, so all callers share each format's
 * ready flag. The banner loader is created only on first access.
 */
package com.ixvonix.lib;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The app's ad loaders, one per format, over the ad SDK. */
public final class AdLoaders {
    private static final AdLoader interstitial = new AdLoader("interstitial");
    private static final AdLoader rewarded = new AdLoader("rewarded");
    private static final AdLoader nativeAd = new AdLoader("native");
    public static final Lazy<AdLoader> bannerLoader = LazyKt.lazy(() -> new AdLoader("banner"));

    private AdLoaders() {
    }

    /** Starts the ad SDK; AdsState.initialized is set once it is up. */
    public static void init(Context context) {
        // The flag is set from the SDK's completion callback, so it stays false until
        // initialization has finished.
        AppLovinSdk.initializeSdk(context, () -> AdsState.initialized = true);
    }

    public static AdLoader interstitialLoader() {
        return interstitial;
    }

    public static AdLoader rewardedLoader() {
        return rewarded;
    }

    public static AdLoader nativeLoader() {
        return nativeAd;
    }
}
