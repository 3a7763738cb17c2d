/*
 * Turns each animation frame's fraction into a percentage and a dot count. It rewrites the
 * dialog's countdown text only when one of them has changed, keeping the last values in shared
 * ProgressState holders.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;

/** The unlock dialog's progress animation: the percentage, with one to three dots, in the countdown text. */
public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ProgressState lastPercent;
    private final ProgressState lastDotCount;
    private final UnlockRewardLoadingDialog dialog;

    public AnimatorUpdateListener(ProgressState lastPercent, ProgressState lastDotCount, UnlockRewardLoadingDialog dialog,
                                  ProgressState lastDiamondCount, ProgressState lastAdTicketCount, StateFlag iconRotated,
                                  StateFlag animationEnd) {
        this.lastPercent = lastPercent;
        this.lastDotCount = lastDotCount;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int percent = (int) (animation.getAnimatedFraction() * 100);
        // Dots cycle every ten percent: 0–9% gives 1, 10–19% gives 2, 20–29% gives 3, and 30% is
        // back to 1. For example, 47% gives 4 % 3 + 1 = 2, shown as "47%..".
        int dots = percent / 10 % 3 + 1;
        if ((percent != lastPercent.value || dots != lastDotCount.value) && dialog.countdownText != null) {
            lastPercent.value = percent;
            lastDotCount.value = dots;
            dialog.countdownText.setText(percent + "%" + "...".substring(0, dots));
        }
    }
}
