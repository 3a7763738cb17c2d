package com.ixvonix.lib;

/** Closes what an activity left open (a progress dialog) once the activity is gone. */
public interface ActivityDismisser {
    void dismiss();
}
