/*
 * Wraps a recommended task list; getFullList is null until set.
 */
package com.norsalix.art.model;

import java.util.List;

/** A list of recommended tasks. */
public class RecTaskBriefList {
    private List<PaintingTaskBrief> fullList;

    public List<PaintingTaskBrief> getFullList() {
        return fullList;
    }
}
