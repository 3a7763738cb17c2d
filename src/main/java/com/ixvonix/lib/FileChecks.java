/*
 * Tells whether a file or directory exists at the given path.
 */
package com.ixvonix.lib;

import java.io.File;

public final class FileChecks {
    private FileChecks() {
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
