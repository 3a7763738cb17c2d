package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the consent platform's SDK (not served). No consent form can be shown here: a
 * request answers, on the main thread, with the choices given by set() (all granted, no region,
 * until then). Region 1 is where the privacy policy must be agreed to, region 3 where data
 * sharing may be limited.
 */
public final class ConsentRegion {
    private static Integer region;
    private static ConsentResult answer = new ConsentResult(true, true, true, true, null);

    private ConsentRegion() {
    }

    /** The user's region, or null when unknown. */
    public static Integer get() {
        return region;
    }

    public static void set(Integer userRegion, ConsentResult result) {
        region = userRegion;
        answer = result;
    }

    public static void request(Function1<? super ConsentResult, ?> callback) {
        ConsentResult result = answer;
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(result));
    }
}
