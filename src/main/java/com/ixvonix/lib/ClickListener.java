/*
 * One listener class serves all the unlock dialog's buttons, and the kind given at construction
 * picks the branch. Each click first logs which button was tapped, then closes the dialog, shows a
 * rewarded ad, opens the promotion page, spends diamonds, uses an ad ticket, or starts the
 * remove-ads purchase. The unlock itself goes through the dialog's AdRewardController.
 */
package com.ixvonix.lib;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.ChristmasPromotionActivity;

/**
 * The unlock dialog's buttons: 0 close, 1 and 4 watch the ad, 2 unlock all (the subscription
 * page), 3 pay with diamonds, 5 use an ad ticket, 6 and 7 remove ads.
 */
public final class ClickListener implements View.OnClickListener {
    /** The remove-ads product: its id and its store SKU. */
    public static final PurchaseInfo REMOVE_ADS = new PurchaseInfo("remove_ads", "6.99_remove_ads");

    private final UnlockRewardLoadingDialog dialog;
    private final int kind;

    public ClickListener(UnlockRewardLoadingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        // Neither the diamond branch nor the ticket branch dismisses the dialog, and both unlock
        // only when this controller is not null.
        AdRewardController controller = dialog.rewardController;
        switch (kind) {
            case 0:
                dialog.trackButtonClick("close");
                dialog.dismissAllowingStateLoss();
                return;
            case 1:
            case 4:
                dialog.trackButtonClick("watch");
                // The dialog closes only when the ad could be shown; otherwise it stays open with
                // a toast, so the user can pick another button.
                boolean shown = UnlockRewardLoadingDialog.tryShowRewardAd(dialog, true);
                dialog.trackWindowResult(shown);
                if (shown) {
                    dialog.dismissAllowingStateLoss();
                } else {
                    Toast.makeText(activity, R.string.reward_ad_not_ready, Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                dialog.trackButtonClick("unlock_all");
                // The dialog closes as soon as the page is started, whatever the user then does
                // there.
                dialog.startActivity(ChristmasPromotionActivity.Companion.createIntent(activity, false));
                dialog.dismissAllowingStateLoss();
                return;
            case 3:
                dialog.trackButtonClick("diamond");
                // A false answer from spend shows the not-enough toast and unlocks nothing.
                if (!DiamondViewModel.spend(activity, DiamondConfig.unlockCost)) {
                    Toast.makeText(activity, R.string.not_enough_diamonds, Toast.LENGTH_SHORT).show();
                } else if (controller != null) {
                    controller.unlock();
                }
                return;
            case 5:
                dialog.trackButtonClick("ticket");
                // skipAd runs before the unlock, whether or not a controller is there.
                AdLoaders.rewardedLoader().skipAd();
                if (controller != null) {
                    controller.unlock();
                }
                return;
            // default covers kinds 6 and 7 and any other number, so an unknown kind also starts
            // the remove-ads purchase.
            default:
                dialog.trackButtonClick("remove_ads");
                dialog.handlePurchase(REMOVE_ADS);
        }
    }
}
