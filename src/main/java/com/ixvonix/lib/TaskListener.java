/*
 * Maps PaintingTaskListener's callbacks onto methods with other names. Each default override
 * forwards to one abstract method here, sometimes across unrelated names, and the list lifecycle
 * callbacks default to doing nothing. An implementer writes only the abstract methods.
 */
package com.ixvonix.lib;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.norsalix.art.model.PaintingTaskBrief;

/**
 * A task list's listener under TaskClickHandler2's names. It is a PaintingTaskListener, so a
 * PaintingTaskAdapter takes it: the adapter's calls reach these methods through the defaults.
 */
public interface TaskListener extends PaintingTaskListener {
    void onTaskClick(Point position, PaintingTaskBrief task);

    void onTaskLongPress(int position, PaintingTaskBrief task);

    void onTaskHold(int position, PaintingTaskBrief task);

    void onImageReady(int[] values, PaintingTaskBrief task, int index, boolean enabled, Bitmap bitmap, boolean animate);

    void onTransition(boolean direction, View start, View end);

    void onDrag(float startX, float startY);

    void onTaskStateChanged(PaintingTaskBrief task, boolean changed);

    /** The badge of a daily badge task was tapped. */
    void onDailyBadgeClick(PaintingTaskBrief task);

    @Override
    default void onTaskClick(int position, PaintingTaskBrief task) {
        onTaskLongPress(position, task);
    }

    @Override
    default void onTaskReadyClick(int position, PaintingTaskBrief task) {
        onTaskHold(position, task);
    }

    @Override
    default void onTaskLongClick(int[] location, PaintingTaskBrief task, int position, boolean checked, Bitmap copy, boolean animated) {
        onImageReady(location, task, position, checked, copy, animated);
    }

    @Override
    default void onHighlightChanged(boolean highlight, View child, View targetView) {
        onTransition(highlight, child, targetView);
    }

    @Override
    default void onTaskLocated(Point point, PaintingTaskBrief task) {
        onTaskClick(point, task);
    }

    @Override
    default void onListScrolled(float dx, float dy) {
        onDrag(dx, dy);
    }

    @Override
    default void onTaskLoaded(PaintingTaskBrief task, boolean show) {
        onTaskStateChanged(task, show);
    }

    /**
     * Removal and the four refresh and list callbacks below are ignored unless an implementer
     * overrides them.
     */
    @Override
    default void onTaskRemoved(PaintingTaskBrief task) {
    }

    @Override
    default void onRefreshStarted() {
    }

    @Override
    default void onRefreshFinished() {
    }

    @Override
    default void onListCleared() {
    }

    @Override
    default void onListUpdated() {
    }
}
