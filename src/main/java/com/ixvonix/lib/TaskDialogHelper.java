/*
 * Static helpers for a long-pressed task: one opens the recommend list for it, the other switches
 * a list into or out of its highlight state. The only state they touch is RecommendListFragment's
 * static isShowing flag.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.model.PaintingTaskBrief;

/** The long press on a listed task: the recommend list for it, and the highlight of the pressed item. */
public final class TaskDialogHelper {
    private TaskDialogHelper() {
    }

    public static void show(int[] location, PaintingTaskBrief task, int position, boolean checked, Bitmap copy, boolean animated,
                            View animationTarget, TaskActionListener listener, FragmentManager fragmentManager, boolean debug) {
        RecommendListFragment fragment = new RecommendListFragment();
        // The task and the listener are set before show, and isShowing is set before show, so the
        // flag is already true while the show transaction is pending.
        fragment.pressedTask = task;
        fragment.actionListener = listener;
        RecommendListFragment.isShowing = true;
        fragment.show(fragmentManager, "recommend_list");
    }

    /** While highlighting, the area outside the pressed item is dimmed and the list stops taking touches. */
    public static void updateHighlight(boolean highlight, View child, View targetView, RecyclerView recyclerView, View notHighlightArea,
                                       ViewGroup longClickContainer) {
        // Both overlay views follow the flag together: VISIBLE while highlighting, GONE otherwise.
        notHighlightArea.setVisibility(highlight ? View.VISIBLE : View.GONE);
        longClickContainer.setVisibility(highlight ? View.VISIBLE : View.GONE);
        // suppressLayout(true) also stops the RecyclerView's layout and scrolling until a later
        // call with false, which the non-highlight call makes.
        recyclerView.suppressLayout(highlight);
    }
}
