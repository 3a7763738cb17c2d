package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's privacy settings (not served): keeps the user's consent. */
public final class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    /** The consent set, or null before any. */
    public static Boolean hasUserConsent() {
        return hasUserConsent;
    }
}
