/*
 * Callbacks by which the recommend list reports drags, the end of paging, its dismissal and
 * presses on tasks back to the list that opened it.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

/** What the recommend list tells the list it was opened from. */
public interface TaskActionListener {
    void onDrag(float startX, float startY);

    void onPageEnd();

    void onDismissed();

    void onTaskHold(int position, PaintingTaskBrief task);

    void onTaskLongPress(int position, PaintingTaskBrief task);
}
