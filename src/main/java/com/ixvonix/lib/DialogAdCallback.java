/*
 * Runs when the task detail dialog's reward ad ends. If the ad was shown, the watermark removal is
 * saved to preferences and set on the dialog; otherwise the not-ready toast shows. The kind is
 * stored but does not change this behaviour.
 */
package com.ixvonix.lib;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.coloring.book.paint.by.number.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1: the task detail dialog's watermark ad ended; the loading stops, and the watermark is
 * removed only when the ad was shown (else the no-video toast shows).
 */
public final class DialogAdCallback implements Function1<Boolean, Unit> {
    private final TaskDetailDialogHost dialog;
    private final FragmentActivity activity;
    private final int kind;

    public DialogAdCallback(TaskDetailDialogHost dialog, FragmentActivity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean shown) {
        if (shown) {
            PaintingTaskManager.putBooleanPref(activity, "prefWaterMarkRemoved", true);
            dialog.isWaterMarkRemoved = true;
        } else {
            Toast.makeText(activity, R.string.reward_ad_not_ready, Toast.LENGTH_SHORT).show();
        }
        // The ad can end after the dialog's view is gone. In that case the view updates are
        // skipped, but the preference is still saved.
        if (dialog.getView() != null) {
            dialog.setLoading(false);
            dialog.refreshTaskViews();
        }
        return Unit.INSTANCE;
    }
}
