/*
 * Inflates fragment_daily_badge without attaching it and looks up its views once, so the fragment
 * reaches them through fields instead of repeated findViewById calls.
 */
package com.ixvonix.lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;

/** The daily badge tab's views (fragment_daily_badge). */
public final class DailyBadgeBinding {
    public final View root;
    public final TextView tvPoints;
    public final RecyclerView rvDailyTasks;
    /** The image that flies from an unlocked task. */
    public final View animationView;

    private DailyBadgeBinding(View root) {
        this.root = root;
        tvPoints = root.findViewById(R.id.tv_points);
        rvDailyTasks = root.findViewById(R.id.rv_daily_tasks);
        animationView = root.findViewById(R.id.iv_unlock_animation);
    }

    public static DailyBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the fragment returns root from onCreateView, and the
        // fragment system attaches it.
        return new DailyBadgeBinding(inflater.inflate(R.layout.fragment_daily_badge, parent, false));
    }
}
