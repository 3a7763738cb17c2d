/*
 * Holds a theme's id, name and tasks in public fields.
 */
package com.norsalix.art.model;

import java.util.List;

/** The current theme and its tasks. */
public class ThemeInfo {
    public String id;
    public String name;
    public List<PaintingTaskBrief> resList;
}
