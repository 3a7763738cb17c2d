package com.norsalix.art.model;

/** A painting task as the task lists give it; only the members the hint store's previews read. */
public class PaintingTaskBrief {
    private String id;
    private String preview;

    public String getId() {
        return id;
    }

    /** The preview image to load (its URL). */
    public Object getPreview(boolean thumbnail, boolean colored) {
        return preview;
    }
}
