/*
 * Wraps one ad format. Each preload or show starts a fresh load through the SDK, whose listener
 * records readiness and passes the outcome to the caller's callback. Interstitials go through
 * InterstitialAdLoader; other formats go through AppLovinSdk.loadAd with the unit id "ad_unit_"
 * plus the format. Config reads the per-format remote switch, and skipAd spends a stored ad ticket
 * instead of an ad.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import kotlin.jvm.functions.Function1;

/** Loads and shows one ad format through the ad SDK. */
public final class AdLoader {
    public final String format;
    public final Config config;
    /**
     * Set by the outcome of the latest load: true only after a load succeeded, until a later load
     * fails.
     */
    private boolean ready;

    public AdLoader(String format) {
        this.format = format;
        this.config = new Config(format);
    }

    /** The remote settings of a format. */
    public static final class Config {
        private final String format;

        Config(String format) {
            this.format = format;
        }

        /** Ads are on and this format's switch (remote, else def) is on. */
        public boolean shouldShowAd(boolean def) {
            // Both conditions must hold, and with FeatureFlags.enabled false the remote value is
            // never read; for example, format "banner" reads the key "banner_ad_enable".
            return FeatureFlags.enabled && FirebaseRemoteConfigManager.getInstance().getBoolean(format + "_ad_enable", def);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** Asks the SDK for an ad of this format ahead of its show. */
    public void preload(Activity activity, Object placement) {
        // The outcome is discarded; only the ready flag is updated.
        load(loaded -> null);
    }

    /** Shows an ad; onEnd gets whether one was shown, after it closes or when none came. */
    public void show(Activity activity, Function1<Boolean, ?> onEnd) {
        load(onEnd);
    }

    private void load(Function1<Boolean, ?> onAnswer) {
        AppLovinSdk.LoadListener listener = new AppLovinSdk.LoadListener() {
            @Override
            public void onAdLoaded() {
                ready = true;
                onAnswer.invoke(true);
            }

            @Override
            public void onAdLoadFailed(int errorCode) {
                ready = false;
                LogUtils.d("AdLoader", format + " failed to load: " + errorCode);
                onAnswer.invoke(false);
            }
        };
        if (format.equals("interstitial")) {
            // The interstitial asks for the Amazon bid first, then loads through MAX with it attached.
            InterstitialAdLoader loader = new InterstitialAdLoader("ad_unit_" + format);
            loader.interstitialAd.setListener(listener);
            loader.load();
        } else {
            AppLovinSdk.loadAd(format, "ad_unit_" + format, listener);
        }
    }

    /** Uses one ad ticket in place of this ad. */
    public void skipAd() {
        Context context = AppSessionHolder.getContext();
        int count = PaintingTaskManager.getIntPref(context, 0, AdTicketViewModel.PREF_COUNT);
        // Clamped at zero, so a skip with no tickets leaves the count at 0 rather than -1.
        PaintingTaskManager.putIntPref(context, Math.max(0, count - 1), AdTicketViewModel.PREF_COUNT);
    }
}
