/*
 * Static state shared across screens: the last clicked task's screen position with its id, and the
 * last time a reward video was shown. Also preloads reward ads and tells whether a context can
 * still load images.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.model.PaintingTaskBrief;

/** The app's list and ad helpers. */
public final class ListHelper {
    /** Where the last clicked task sits on the screen, for the painting screen's opening. */
    public static Point taskLocation;
    public static String locatedTaskId;
    /** When a reward video was last shown. */
    public static long lastRewardShowTime;

    private ListHelper() {
    }

    public static void setTaskLocation(PaintingTaskBrief task, Point point) {
        // The id is kept with the point, so a reader can check that the location belongs to the
        // task being opened.
        locatedTaskId = task.getId();
        taskLocation = point;
    }

    public static void markRewardShown() {
        lastRewardShowTime = System.currentTimeMillis();
    }

    /** Asks for a reward video of the placement. */
    public static void preloadRewardAd(FragmentActivity activity, String placement) {
        AdLoaders.rewardedLoader().preload(activity, placement);
    }

    /** Whether images may still be loaded for the context (not a finished activity). */
    public static boolean canLoadImages(Context context) {
        // Contexts that are not activities, such as the application, always pass.
        return !(context instanceof Activity) || ActivityChecks.isAlive((Activity) context);
    }
}
