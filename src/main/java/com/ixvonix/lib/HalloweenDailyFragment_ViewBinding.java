package com.ixvonix.lib;

/** The analytics tag that the daily screens' events go under. */
public final class HalloweenDailyFragment_ViewBinding {
    public static final String TAG = "Analytics";

    private HalloweenDailyFragment_ViewBinding() {
    }
}
