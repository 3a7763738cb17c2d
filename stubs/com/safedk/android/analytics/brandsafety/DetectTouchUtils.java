package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

/** Stand-in for SafeDK's touch hook (SafeDK is not served): activities report each touch here; with no ad SDK nothing is tracked. */
public final class DetectTouchUtils {
    private DetectTouchUtils() {}

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
