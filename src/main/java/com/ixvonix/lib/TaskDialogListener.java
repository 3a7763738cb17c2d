/*
 * Callbacks a dialog uses to ask its host to close it, to report a cancel, or to have the badges
 * redrawn.
 */
package com.ixvonix.lib;

/** What a dialog tells the screen that showed it. */
public interface TaskDialogListener {
    /** The dialog asks to be closed for the step it stands for (the ad it waited for). */
    void onDismissRequest();

    void onCancel();

    /** A badge was lit: the badges redraw. */
    void onBadgeRefresh();
}
