/*
 * A Kotlin no-argument callback that records the consent twice: in the stored preferences, so
 * later launches skip the dialog, and on the live activity, so this session skips it too.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.PaintingTaskListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 1: the user agreed to the privacy policy, which is not asked again. */
public final class ActivityCallback implements Function0<Unit> {
    private final PaintingTaskListActivity activity;

    public ActivityCallback(PaintingTaskListActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        PaintingTaskManager.putBooleanPref(activity, "prefPrivacyPolicyAgreed", true);
        activity.privacyDialogSuppressed = true;
        return Unit.INSTANCE;
    }
}
