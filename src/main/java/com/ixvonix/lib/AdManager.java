/*
 * Routes reward-video requests to the shared rewarded AdLoader; the RewardVideoCallback supplies
 * the activity and also receives the Boolean outcome.
 */
package com.ixvonix.lib;

/** Reward videos through the rewarded loader. */
public final class AdManager {
    private AdManager() {
    }

    public static boolean isReady(String placement) {
        return AdLoaders.rewardedLoader().isReady();
    }

    /** Shows the reward video (loading it first if need be); the callback runs when it ends. */
    public static void runWhenReady(RewardVideoCallback callback) {
        AdLoaders.rewardedLoader().show(callback.activity, callback);
    }
}
