package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

/** Stand-in for SafeDK's brand-safety hook (SafeDK is not served): no ad SDK runs here, so no click is an ad click. */
public final class BrandSafetyUtils {
    private BrandSafetyUtils() {}

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
