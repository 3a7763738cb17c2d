/*
 * A dialog fragment without a title, built from the image_url argument. The OK button dismisses
 * it, and every dismissal, whether from the button, back press or an outside tap, calls the
 * listener if one is set.
 */
package com.ixvonix.lib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;

/** Shows a badge just lit (its picture from "image_url"); once closed, the listener redraws the badges. */
public final class DailyBadgeUnlockDialog extends BaseDialogFragment {
    public TaskDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run in onCreate, before the dialog is created, for the no-title style to
        // apply.
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_daily_badge_unlock, container, false);
        // requireArguments throws if the dialog was made without arguments.
        Glide.with(this).load(requireArguments().getString("image_url")).into((ImageView) view.findViewById(R.id.iv_badge));
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With no listener set, closing the dialog redraws nothing.
        if (listener != null) {
            listener.onBadgeRefresh();
        }
    }
}
