/*
 * A dialog fragment that inflates dialog_ad_loading and forwards its two exits to a
 * TaskDialogListener: tapping the watch button requests dismissal, and cancelling the dialog
 * reports onCancel.
 */
package com.ixvonix.lib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.coloring.book.paint.by.number.R;

/** Offers the ad that removes the watermark; watching asks its listener to close it and show the ad. */
public final class AdLoadingDialog extends BaseDialogFragment {
    /**
     * Must be set before the view is created and before any cancel, because both paths call it
     * without a null check.
     */
    public TaskDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad_loading, container, false);
        view.findViewById(R.id.tv_watch).setOnClickListener(v -> listener.onDismissRequest());
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onCancel();
    }
}
