/*
 * Holds one page of tasks with the category's transfer fields. fullList is the page as given, and
 * displayList is an optional second arrangement of it.
 */
package com.norsalix.art.model;

import java.util.List;

/** One page of a category's task list, with the category's task type and transfer entry. */
public class PaintingTaskBriefList {
    private int taskType;
    private String transferUrl;
    private String transferImg;
    private int transferIndex;
    private List<PaintingTaskBrief> fullList;
    /** The tasks shown, when the list is shown in another form than fullList. */
    private transient List<PaintingTaskBrief> displayList;

    /**
     * Leaves every field unset, so both lists are null until assigned.
     */
    public PaintingTaskBriefList() {
    }

    /**
     * Sets only the two lists; taskType and transferIndex stay 0 and the transfer strings stay
     * null.
     */
    public PaintingTaskBriefList(List<PaintingTaskBrief> fullList, List<PaintingTaskBrief> displayList) {
        this.fullList = fullList;
        this.displayList = displayList;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTransferUrl() {
        return transferUrl;
    }

    public String getTransferImg() {
        return transferImg;
    }

    public int getTransferIndex() {
        return transferIndex;
    }

    public List<PaintingTaskBrief> getFullList() {
        return fullList;
    }

    public List<PaintingTaskBrief> getDisplayList() {
        return displayList;
    }
}
