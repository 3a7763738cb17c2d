/*
 * Builds a platform AlertDialog from string resources inside a DialogFragment. Only the positive
 * button has a handler, and that handler calls whatever onAgreeListener the owner has assigned.
 */
package com.ixvonix.lib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.coloring.book.paint.by.number.R;

import kotlin.jvm.functions.Function0;

/** Asks the user to agree to the privacy policy; agreeing runs onAgreeListener. */
public final class PrivacyPolicyDialog extends DialogFragment {
    /**
     * The owner sets this, and it may stay null, in which case agreeing only closes the dialog.
     */
    public Function0<?> onAgreeListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.privacy_policy_title)
                .setMessage(R.string.privacy_policy_message)
                .setPositiveButton(R.string.privacy_policy_agree, (dialog, which) -> {
                    // The field is read when the button is clicked, so a listener assigned after
                    // the dialog was built still runs.
                    if (onAgreeListener != null) {
                        onAgreeListener.invoke();
                    }
                })
                .create();
    }
}
