/*
 * Three linear scans over times in ascending order. Each starts at index 0 and stops at the first
 * time greater than the target.
 */
package com.ixvonix.lib;

import java.util.List;

/**
 * Searches sorted times. floor: the last index whose time is at most the time; ceil: the first
 * index whose time is after it. With no such index the result is -1 (floor) or the size (ceil),
 * unless stayInBounds asks for the nearest index instead.
 */
public final class TimeSearch {
    private TimeSearch() {
    }

    public static int floorIndexList(List<Long> times, long time, boolean stayInBounds) {
        int index = -1;
        // With times 10, 20 and 30, time 25 gives 1, and time 5 gives -1, or 0 with stayInBounds.
        while (index + 1 < times.size() && times.get(index + 1) <= time) {
            index++;
        }
        // With stayInBounds an empty list still gives 0.
        return stayInBounds ? Math.max(index, 0) : index;
    }

    public static int floorIndexArray(long[] times, long time, boolean stayInBounds) {
        int index = -1;
        // Same walk as the list version.
        while (index + 1 < times.length && times[index + 1] <= time) {
            index++;
        }
        return stayInBounds ? Math.max(index, 0) : index;
    }

    public static int ceilIndexArray(long[] times, long time, boolean stayInBounds) {
        int index = 0;
        // With times 10, 20 and 30, time 20 gives 2 and time 35 gives 3, or 2 with stayInBounds.
        while (index < times.length && times[index] <= time) {
            index++;
        }
        // For an empty array with stayInBounds, min(0, -1) gives -1.
        return stayInBounds ? Math.min(index, times.length - 1) : index;
    }
}
