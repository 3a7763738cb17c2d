/*
 * Holds a loaded task's fields and builds the path of its preview file.
 */
package com.norsalix.art.model;

import android.content.Context;

import com.ixvonix.lib.StorageUtils;

import java.io.File;

/** A task loaded from its downloaded resource file. */
public class PaintingTask {
    public String id;
    public int sectionCount;
    public boolean needLockColor;
    /**
     * transient keeps the status out of serialized task data; it starts as None.
     */
    public transient ExecuteStatus executeStatus = ExecuteStatus.None;

    /** Where the painting screen keeps the task's preview of the painting so far. */
    public static String getPreviewPath(Context context, String id) {
        // The id is appended to the task directory path as it stands. For example, directory
        // /d/tasks/ and id 7 give /d/tasks/7/preview.png.
        return new File(StorageUtils.getTaskDirPath(context) + id, "preview.png").getPath();
    }
}
