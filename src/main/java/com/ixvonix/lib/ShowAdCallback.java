/*
 * A TaskActionListener that forwards recommend-list events to a TaskClickHandler. Drags go to
 * onListScrolled and a dismiss goes to onHighlightChanged with false and two nulls. Both hold and
 * long press go to onTaskReadyClick.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

/** My Works' side of the recommend list: a chosen task takes the open path, a dismiss ends the highlight. */
public final class ShowAdCallback implements TaskActionListener {
    private final TaskClickHandler handler;

    public ShowAdCallback(TaskClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDrag(float startX, float startY) {
        handler.onListScrolled(startX, startY);
    }

    /**
     * Reaching the end of the list needs no action on this side.
     */
    @Override
    public void onPageEnd() {
    }

    @Override
    public void onDismissed() {
        handler.onHighlightChanged(false, null, null);
    }

    @Override
    public void onTaskHold(int position, PaintingTaskBrief task) {
        handler.onTaskReadyClick(position, task);
    }

    @Override
    public void onTaskLongPress(int position, PaintingTaskBrief task) {
        handler.onTaskReadyClick(position, task);
    }
}
