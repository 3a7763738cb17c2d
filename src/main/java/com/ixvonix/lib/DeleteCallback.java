/*
 * Reports, with a single flag, whether deleting a task's saved work succeeded.
 */
package com.ixvonix.lib;

/** How deleting a task's saved work ended. */
public interface DeleteCallback {
    void onDeleteResult(boolean success);
}
