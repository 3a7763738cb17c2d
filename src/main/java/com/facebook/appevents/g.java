package com.facebook.appevents;

import android.content.Context;

import com.ixvonix.lib.Analytics;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.request.CommonApi;
import com.norsalix.art.request.ResultData;

import retrofit2.Call;

/** The app's request and event helpers. */
public final class g {
    private g() {
    }

    /** One page of a category's task list. */
    public static Call<ResultData<PaintingTaskBriefList>> p(CommonApi api, String category, int page, int size) {
        return api.getTaskList(category, page, size);
    }

    /** A large screen (a tablet): its grids take twice the columns. */
    public static boolean x(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Logs an event. */
    public static void v(Context context, String event) {
        Analytics.logEvent(event);
    }
}
