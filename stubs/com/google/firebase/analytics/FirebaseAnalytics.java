package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Firebase Analytics (not served). It keeps the consent it is given (the bundle of
 * "granted"/"denied" values per consent type that the app builds) and sends nothing.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    /** The consent in force, as last set. */
    public final Bundle consent = new Bundle();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setConsent(Bundle values) {
        // Only stores the values, whereas Firebase applies them to data collection.
        consent.putAll(values);
    }
}
