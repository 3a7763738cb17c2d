package com.moloco.sdk.internal;

import com.ixvonix.lib.MyWorksFragment;
import com.ixvonix.lib.TaskClickHandler;

/** The app's posted tasks. Kind 10: My Works' list hands its clicks to the fragment's handler. */
public final class f implements Runnable {
    private final int kind;
    private final MyWorksFragment fragment;
    private final TaskClickHandler handler;

    public f(int kind, MyWorksFragment fragment, TaskClickHandler handler) {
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
