/*
 * Groups a search's keywords with its found and recommended tasks. Both lists start empty rather
 * than null and have no setters, so callers add to the returned lists. For example, new
 * SearchResult("cat") gives keywords cat and two empty lists.
 */
package com.norsalix.art.model;

import java.util.ArrayList;
import java.util.List;

/** A search's keywords, its found tasks and its recommended tasks. */
public class SearchResult {
    private String keywords;
    private List<PaintingTaskBrief> searchList = new ArrayList<>();
    private List<PaintingTaskBrief> recList = new ArrayList<>();

    public SearchResult() {
    }

    public SearchResult(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public List<PaintingTaskBrief> getSearchList() {
        return searchList;
    }

    public List<PaintingTaskBrief> getRecList() {
        return recList;
    }
}
