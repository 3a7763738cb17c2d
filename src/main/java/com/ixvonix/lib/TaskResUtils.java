/*
 * Keeps the blocked resource ids in a shared static list and starts the request that refreshes
 * them. The Retrofit answer goes to a kind 0 CallbackDispatcher built with the context.
 */
package com.ixvonix.lib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

/** The blocked task resources: asked of the server, kept in misc_prefs and here. */
public final class TaskResUtils {
    public static final List<String> blockedResList = new ArrayList<>();

    private TaskResUtils() {
    }

    @SuppressWarnings("unchecked")
    public static void refreshBlockedList(Context context) {
        ApiHolder.instance.getApi().getBlockedList().enqueue((Callback) new CallbackDispatcher(context, 0));
    }
}
