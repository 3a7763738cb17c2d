/*
 * Extends Android's CountDownTimer for two owners: the constructor used sets exactly one of dialog
 * and fragment, and each callback checks which one is set. The dialog timer runs for
 * timeoutMillis, ticks each second showing the seconds left, and starts the progress animation at
 * the end; the fragment timer acts only at the end.
 */
package com.ixvonix.lib;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

/**
 * The unlock dialog's countdown (its seconds left, then the progress animation), or the daily
 * list's reward-video wait (kind 3: the loading ends when it runs out).
 */
public final class CountdownTimer extends CountDownTimer {
    private final UnlockRewardLoadingDialog dialog;
    private final DailyFragment fragment;

    public CountdownTimer(UnlockRewardLoadingDialog dialog) {
        super(UnlockRewardLoadingDialog.timeoutMillis, 1000L);
        this.dialog = dialog;
        this.fragment = null;
    }

    public CountdownTimer(DailyFragment fragment, FragmentActivity activity, long millis, long interval, int kind) {
        super(millis, interval);
        this.dialog = null;
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (dialog != null && dialog.countdownText != null) {
            // Rounds up so the last partial second still reads 1, not 0: 1500 ms left gives (1500
            // + 999) / 1000 = 2, and 200 ms gives 1.
            dialog.countdownText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.progressAnimator.start();
        } else {
            DailyFragment.setLoading(fragment, false);
        }
    }
}
