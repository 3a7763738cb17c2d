package com.norsalix.art.activity;

/** The developer switches (off in a release build). */
public final class DeveloperActivity {
    /** Tags each listed task with the page it came from. */
    public static boolean debugMode;
    /** Keeps ads on for subscribers and remove-ads buyers. */
    public static boolean debugAdsEnabled;
}
