/*
 * Small static helpers: a pass-through to CommonApi for paged task lists, a screen-size test, and
 * event logging through Analytics.
 */
package com.ixvonix.lib;

import android.content.Context;

import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.request.CommonApi;
import com.norsalix.art.request.ResultData;

import retrofit2.Call;

/** The app's request and event helpers. */
public final class AppHelper {
    private AppHelper() {
    }

    /** One page of a category's task list. */
    public static Call<ResultData<PaintingTaskBriefList>> getTaskList(CommonApi api, String category, int page, int size) {
        return api.getTaskList(category, page, size);
    }

    /** A large screen (a tablet): its grids take twice the columns. */
    public static boolean isLargeScreen(Context context) {
        // 600dp of smallest width is the usual Android tablet threshold, and a rotated phone keeps
        // its smallest width, so rotation does not change the answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Logs an event. */
    public static void logEvent(Context context, String event) {
        Analytics.logEvent(event);
    }
}
