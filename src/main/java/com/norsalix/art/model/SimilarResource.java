/*
 * Wraps similar tasks; getResultList is null until set.
 */
package com.norsalix.art.model;

import java.util.List;

/** The tasks similar to one task. */
public class SimilarResource {
    private List<PaintingTaskBrief> resultList;

    public List<PaintingTaskBrief> getResultList() {
        return resultList;
    }
}
