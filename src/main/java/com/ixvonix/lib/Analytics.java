package com.ixvonix.lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.norsalix.art.model.EventReport;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;

/** The app's analytics facade: events, the remote config, and the load results. */
public final class Analytics {
    /** The per-task event counts sent with the analytics. */
    public static final EventReport eventReport = new EventReport();

    private Analytics() {
    }

    public static FirebaseRemoteConfigManager forContext(Context context) {
        return FirebaseRemoteConfigManager.getInstance(context);
    }

    public static void logEventBundle(Bundle params, String event) {
        StringBuilder text = new StringBuilder(event);
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("Analytics", text.toString());
    }

    /** Logs an event with one parameter. */
    public static void logEvent(String key, String value, String event) {
        Log.i("Analytics", event + " " + key + "=" + value);
    }

    public static <T> LoadStateResult<T> success(T data) {
        return new LoadStateResult<>(LoadState.SUCCESS, data, null);
    }

    public static <T> LoadStateResult<T> error(T data, String message) {
        return new LoadStateResult<>(LoadState.ERROR, data, message);
    }
}
