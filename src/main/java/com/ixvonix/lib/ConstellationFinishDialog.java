/*
 * A dialog fragment with close, share and download controls. onCreateView inflates the layout and
 * applies FullScreenHelper to the dialog window. onViewCreated then binds the three views, gives
 * each a DialogClickListener, records the display in ConstellationInfo and logs an analytics
 * event.
 */
package com.ixvonix.lib;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.model.ConstellationInfo;

public final class ConstellationFinishDialog extends BaseDialogFragment {

    public AppCompatImageView ivClose;
    public AppCompatTextView tvShare;
    public AppCompatTextView tvDownload;

    /**
     * Always zero; assigned only in the static initializer.
     */
    public static final int dialogStyle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDialog runs after the superclass setup and before any view is created.
        this.initDialog();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_constellations_finish, container);
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window step is
        // skipped then.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                FullScreenHelper.apply(0, window, 1);
            }
        }

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View found = view.findViewById(R.id.iv_close);
        this.ivClose = (AppCompatImageView) found;
        found = view.findViewById(R.id.tv_share);
        this.tvShare = (AppCompatTextView) found;
        found = view.findViewById(R.id.tv_download);
        this.tvDownload = (AppCompatTextView) found;

        // One listener class serves all three views; the second argument tells them apart: 0 for
        // close, 1 for share, 2 for download.
        this.ivClose.setOnClickListener(new DialogClickListener(this, 0));
        this.tvShare.setOnClickListener(new DialogClickListener(this, 1));
        this.tvDownload.setOnClickListener(new DialogClickListener(this, 2));

        // This runs each time the view is created, so a re-created view is recorded again.
        ConstellationInfo info = ConstellationInfo.Companion.getConstellationInfo();
        info.recordShownFinishDialog();

        Analytics.logEvent("GachaEvent_GetGiftDialog_show");
    }

    static {
        dialogStyle = 0;
    }
}
