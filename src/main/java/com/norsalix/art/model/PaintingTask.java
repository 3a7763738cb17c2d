package com.norsalix.art.model;

/** A task loaded from its downloaded resource file. */
public class PaintingTask {
    public String id;
    public int sectionCount;
    public boolean needLockColor;
    public transient ExecuteStatus executeStatus = ExecuteStatus.None;
}
