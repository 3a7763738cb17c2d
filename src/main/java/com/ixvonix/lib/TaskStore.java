/*
 * Holds the painting screen's last load result; the inner Controller reads that same field to
 * decide whether a new load is needed.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTask;

/** The painting screen's task as last loaded, and whether it must be loaded again. */
public final class TaskStore {
    public final Controller controller = new Controller();
    public LoadStateResult<PaintingTask> result;

    public boolean isLoaded() {
        // Only a SUCCESS result with non-null data counts; a null result, LOADING or ERROR does
        // not.
        return result != null && result.state == LoadState.SUCCESS && result.data != null;
    }

    public final class Controller {
        /** A refresh is due when asked, before any load, or after a failed one. */
        public boolean shouldRefresh(boolean force) {
            // A LOADING result does not trigger a refresh unless force is set.
            return force || result == null || result.state == LoadState.ERROR;
        }
    }
}
