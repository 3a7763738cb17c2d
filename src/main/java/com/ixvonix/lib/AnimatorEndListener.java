/*
 * Marks the shared StateFlag before calling UnlockRewardLoadingDialog.showLoadingDone, so anything
 * that reads the flag during showLoadingDone already sees the animation as over.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The end of the unlock dialog's progress animation: loading is done. */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    private final UnlockRewardLoadingDialog dialog;
    private final StateFlag animationEnd;

    public AnimatorEndListener(int kind, UnlockRewardLoadingDialog dialog, StateFlag animationEnd) {
        this.dialog = dialog;
        this.animationEnd = animationEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animationEnd.value = true;
        UnlockRewardLoadingDialog.showLoadingDone(dialog);
    }
}
