/*
 * Holds a puzzle event's task list, read through getResList; it is null until set.
 */
package com.norsalix.art.model;

import java.util.List;

/** PuzzleEventInfo as the content server sends it; only what the task lookups read. */
public class PuzzleEventInfo {
    private List<PaintingTaskBrief> resList;

    public List<PaintingTaskBrief> getResList() {
        return resList;
    }
}
