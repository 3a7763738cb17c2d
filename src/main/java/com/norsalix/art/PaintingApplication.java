/*
 * Starts the application: it hands itself to AppSessionHolder, then loads the task resources. The
 * two static flags are switches for the whole process.
 */
package com.norsalix.art;

import android.app.Application;

import com.ixvonix.lib.AppSessionHolder;
import com.ixvonix.lib.ResUtils;

/**
 * The app's Application: it gives AppSessionHolder the context that the no-context helpers use, and
 * unpacks the tasks shipped with the app.
 */
public class PaintingApplication extends Application {
    /** The premium build: every picture free, with the watermark for non-subscribers. */
    public static boolean isPremiumMode;
    /** Reward ads through RewardManager's placements instead of AdManager. */
    public static boolean useRewardManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set before loadTaskRes runs, so any helper that reads the holder during
        // that call already finds it.
        AppSessionHolder.setContext(this);
        ResUtils.loadTaskRes(this, null);
    }
}
