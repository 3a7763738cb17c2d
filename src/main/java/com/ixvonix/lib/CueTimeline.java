/*
 * Event times are read by index, from 0 to getEventTimeCount minus one; getCues returns a raw
 * List.
 */
package com.ixvonix.lib;

import java.util.List;

/** Subtitle cues over time: the cues at a time and the times at which they change. */
public interface CueTimeline {
    List getCues(long time);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long time);
}
