package com.ixvonix.lib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.model.PaintingTaskBrief;

/** The recommend list shown on a long press: the pressed task, to open from here. */
public final class RecommendListFragment extends DialogFragment {
    public static boolean DEBUG;
    public static boolean isShowing;
    public TaskActionListener actionListener;
    public PaintingTaskBrief pressedTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_list, container, false);
        if (pressedTask == null) {
            dismissAllowingStateLoss();
            return view;
        }
        Glide.with(this).load(pressedTask.getPreview(false, true)).into((ImageView) view.findViewById(R.id.iv_preview));
        view.findViewById(R.id.tv_open).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onTaskHold(0, pressedTask);
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
        if (actionListener != null) {
            actionListener.onDismissed();
        }
    }
}
