/*
 * Builds the path of the tasks folder in internal storage but does not create the folder.
 */
package com.ixvonix.lib;

import android.content.Context;

import java.io.File;

/** Where the app keeps its files. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The folder of the tasks' files, ending with a separator. */
    public static String getTaskDirPath(Context context) {
        return new File(context.getFilesDir(), "tasks").getPath() + File.separator;
    }
}
