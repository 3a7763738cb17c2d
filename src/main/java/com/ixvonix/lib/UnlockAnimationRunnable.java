/*
 * Each run moves the fragment's animation view to the stored point, makes it visible and starts
 * the fragment's unlock animator. Because it is a Runnable, it can be posted to a handler or a
 * view.
 */
package com.ixvonix.lib;

import android.graphics.Point;
import android.view.View;

import com.norsalix.art.model.PaintingTaskBrief;

/** Kind 0: the unlock animation of a daily badge task, starting where the task sits. */
public final class UnlockAnimationRunnable implements Runnable {
    private final DailyBadgeFragment fragment;
    private final Point position;
    private final PaintingTaskBrief task;
    private final int kind;

    public UnlockAnimationRunnable(DailyBadgeFragment fragment, Point position, PaintingTaskBrief task, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The view is placed and shown before the animator starts, so the first frame is already
        // at the point. setX and setY take the point in the parent's coordinates.
        View view = fragment.binding.animationView;
        view.setX(position.x);
        view.setY(position.y);
        view.setVisibility(View.VISIBLE);
        fragment.getUnlockAnimator().start();
    }
}
