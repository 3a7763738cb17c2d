/*
 * When run, sets the handler as the click listener of My Works' adapter. If the adapter is still
 * null at that moment, nothing happens and there is no retry.
 */
package com.ixvonix.lib;


/** Kind 10: My Works' list hands its clicks to the fragment's handler. */
public final class ListenerAttachRunnable implements Runnable {
    private final int kind;
    private final MyWorksFragment fragment;
    private final TaskClickHandler handler;

    public ListenerAttachRunnable(int kind, MyWorksFragment fragment, TaskClickHandler handler) {
        this.kind = kind;
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (fragment.paintingTaskAdapter != null) {
            fragment.paintingTaskAdapter.listener = handler;
        }
    }
}
