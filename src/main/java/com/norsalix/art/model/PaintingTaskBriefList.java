package com.norsalix.art.model;

import java.util.List;

/** One page of a category's task list, with the category's task type and transfer entry. */
public class PaintingTaskBriefList {
    private int taskType;
    private String transferUrl;
    private String transferImg;
    private int transferIndex;
    private List<PaintingTaskBrief> fullList;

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
}
