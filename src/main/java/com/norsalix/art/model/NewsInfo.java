/*
 * Wraps a news item's task; getPaintingTaskBrief is null when none is set.
 */
package com.norsalix.art.model;

/** A news item; it may carry a task. */
public class NewsInfo {
    private PaintingTaskBrief paintingTaskBrief;

    public PaintingTaskBrief getPaintingTaskBrief() {
        return paintingTaskBrief;
    }
}
