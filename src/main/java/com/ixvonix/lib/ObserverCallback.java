/*
 * Routes one observed value to the unlock dialog by kind. Kinds 0 and 1 write the value as text
 * into the diamond count or the ad-ticket count. Kind 2 reacts to a purchase, and any other kind
 * only logs the value. Every call returns null.
 */
package com.ixvonix.lib;

import android.view.View;

/**
 * The unlock dialog's observers: 0 the diamond balance, 1 the ad ticket count, 2 a paid purchase
 * (remove ads unlocks the task), 3 a purchase flow's answer.
 */
public final class ObserverCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    private final UnlockRewardLoadingDialog dialog;
    private final int kind;

    public ObserverCallback(UnlockRewardLoadingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                setCount(dialog.floatingDiamondCount, value);
                break;
            case 1:
                setCount(dialog.floatingAdTicketCount, value);
                break;
            case 2:
                // Only the remove-ads product acts. It reports a successful window result, unlocks
                // through the reward controller when one is set, then dismisses the dialog even
                // after its state was saved. value must be a PurchaseInfo, or the cast throws.
                if (ClickListener.REMOVE_ADS.productId.equals(((PurchaseInfo) value).productId)) {
                    dialog.trackWindowResult(true);
                    if (dialog.rewardController != null) {
                        dialog.rewardController.unlock();
                    }
                    dialog.dismissAllowingStateLoss();
                }
                break;
            default:
                LogUtils.d("UnlockRewardLoadingDialog", "purchase answered " + value);
        }
        return null;
    }

    private static void setCount(android.widget.TextView view, Object count) {
        // A null view skips the update, so the value is dropped.
        if (view != null) {
            view.setText(String.valueOf(count));
        }
    }
}
