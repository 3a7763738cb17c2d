/*
 * Owns one ProgressDialog that the user cannot cancel. prepare creates it once, show displays it
 * and dismiss hides it only while it is showing.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.app.ProgressDialog;

/** The progress dialog shown while a purchase is under way. */
public final class PurchaseHelper {
    private ProgressDialog dialog;

    public void prepare(Activity activity) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
    }

    /**
     * Requires a prior prepare, because the dialog is created only there. A finishing activity is
     * skipped and the dialog stays hidden.
     */
    public void show(Activity activity) {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
