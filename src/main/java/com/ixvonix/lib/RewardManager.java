/*
 * Both methods go to the single loader from AdLoaders.rewardedLoader(). Availability is its
 * isReady, and show passes it the activity and the RewardCallback that runs when the ad ends.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

/** Reward videos by placement. */
public final class RewardManager {
    private RewardManager() {
    }

    public static boolean isRewardAvailable(FragmentActivity activity, String placementId) {
        return AdLoaders.rewardedLoader().isReady();
    }

    public static void show(FragmentActivity activity, String name, String placementId, RewardCallback callback) {
        AdLoaders.rewardedLoader().show(activity, callback);
    }
}
