package com.norsalix.art.model;

import java.util.ArrayList;
import java.util.List;

/** A search's found tasks and its recommended tasks. */
public class SearchResult {
    private List<PaintingTaskBrief> searchList = new ArrayList<>();
    private List<PaintingTaskBrief> recList = new ArrayList<>();

    public List<PaintingTaskBrief> getSearchList() {
        return searchList;
    }

    public List<PaintingTaskBrief> getRecList() {
        return recList;
    }
}
