/*
 * Gathers the app's reporting helpers in one place. Every logEvent overload funnels into the
 * Bundle form, which writes the event and its parameters as one line to the Android log under the
 * tag Analytics. The remote-config getters pass through to FirebaseRemoteConfigManager, and
 * success and error build LoadStateResult values for repositories.
 */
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

    /** The remote config that the ad and unlock settings come from. */
    public static FirebaseRemoteConfigManager getConfig() {
        return FirebaseRemoteConfigManager.getInstance();
    }

    public static void logEvent(String event) {
        logEvent(new Bundle(), event);
    }

    /** An event with one parameter. */
    public static void logEvent(String key, String value, String event) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(params, event);
    }

    /** A task's picture was opened. */
    public static void logTaskId(String taskId) {
        logEvent("cardName", taskId, "Image_open");
    }

    public static void logEvent(Bundle params, String event) {
        // For example, logTaskId("42") produces "Image_open cardName=42"; when there are several
        // parameters, their order follows the Bundle's key set.
        StringBuilder text = new StringBuilder(event);
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("Analytics", text.toString());
    }

    public static <T> LoadStateResult<T> success(T data) {
        // A success carries a null message, while error keeps both the data and the message.
        return new LoadStateResult<>(LoadState.SUCCESS, data, null);
    }

    public static <T> LoadStateResult<T> error(T data, String message) {
        return new LoadStateResult<>(LoadState.ERROR, data, message);
    }
}
