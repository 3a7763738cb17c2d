/*
 * A plain holder with public, mutable fields; nothing here checks that they are set before they
 * are read.
 */
package com.ixvonix.lib;

import android.app.Dialog;
import android.content.Context;

/** A confirm dialog in a chain: its dialog, the next link, and the event it logs when closed. */
public class ConfirmDialog {
    public Dialog dialog;
    public DialogCallback callback;
    public Context eventContext;
    public String eventName;
}
