/*
 * Callbacks a task list sends to its handler: taps and long presses with positions, screen
 * locations and highlight changes, scroll deltas, and load, removal and refresh events.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.norsalix.art.model.PaintingTaskBrief;

/** What a task list tells its handler. */
public interface PaintingTaskListener {
    void onTaskClick(int position, PaintingTaskBrief task);

    void onTaskReadyClick(int position, PaintingTaskBrief task);

    /**
     * location holds the cell's on-screen x and y. copy may be null, which is how the adapter
     * calls it.
     */
    void onTaskLongClick(int[] location, PaintingTaskBrief task, int position, boolean checked, Bitmap copy, boolean animated);

    void onHighlightChanged(boolean highlight, View child, View targetView);

    void onTaskLocated(Point point, PaintingTaskBrief task);

    void onListScrolled(float dx, float dy);

    void onTaskLoaded(PaintingTaskBrief task, boolean show);

    void onTaskRemoved(PaintingTaskBrief task);

    void onRefreshStarted();

    void onRefreshFinished();

    void onListCleared();

    void onListUpdated();
}
