/*
 * loadTaskRes sets isLoading and builds a Single around a CallbackDispatcher of kind 1 that holds
 * the application context. A CallbackDispatcher of kind 18 that wraps the listener receives the
 * end on the main thread.
 */
package com.ixvonix.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The tasks shipped with the app (assets/tasks.zip): unpacked into the task folder at start. */
public final class ResUtils {
    /** The shipped tasks' ids, once unpacked. */
    public static final List<Object> taskResList = new ArrayList<>();
    /**
     * Set to true in loadTaskRes, and nothing in this class sets it back.
     */
    public static boolean isLoading;

    private ResUtils() {
    }

    /** Unpacks on io; the listener (a Runnable, or null) runs on the main thread when it ends. */
    public static void loadTaskRes(Context context, Runnable listener) {
        isLoading = true;
        // The io work holds the application context instead of the caller's, so a closed screen is
        // not kept alive by it.
        Single.create(new CallbackDispatcher(context.getApplicationContext(), 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(listener, 18));
    }
}
