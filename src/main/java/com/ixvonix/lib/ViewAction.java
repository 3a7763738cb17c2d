/*
 * Scrolls the given view back to its first item; the view must be a RecyclerView or the cast
 * throws.
 */
package com.ixvonix.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 21: the gallery's list shows its new order from the start. */
public final class ViewAction implements Runnable {
    private final View view;

    public ViewAction(View view, int kind) {
        this.view = view;
    }

    @Override
    public void run() {
        ((RecyclerView) view).scrollToPosition(0);
    }
}
