/*
 * A Runnable that makes one of the dialog's views visible when run. Kind 0 picks the ad-ticket
 * count, and any other kind picks the use-ticket button.
 */
package com.ixvonix.lib;

import android.view.View;

/** With ad tickets held, the unlock dialog shows the ticket count (0) and the use-ticket button (1). */
public final class PostRunnable implements Runnable {
    private final UnlockRewardLoadingDialog dialog;
    private final int kind;

    public PostRunnable(UnlockRewardLoadingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = kind == 0 ? dialog.floatingAdTicketCount : dialog.useAdTicketButton;
        // A null view is skipped silently.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
