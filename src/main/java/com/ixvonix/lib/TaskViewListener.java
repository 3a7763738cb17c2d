/*
 * Callbacks for a list screen's calendar tap and refresh request.
 */
package com.ixvonix.lib;

/** The taps on a list screen's own views: its calendar, its refresh. */
public interface TaskViewListener {
    void onCalendarClick();

    void onRefresh();
}
