/*
 * A single hook, implemented by whatever holds the open progress dialog.
 */
package com.ixvonix.lib;

/** Closes what an activity left open (a progress dialog) once its work is done. */
public interface ActivityDismisser {
    void dismiss();
}
