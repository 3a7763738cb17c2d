/*
 * Walks a directory one level deep. The first computeNext call yields the root itself, and later
 * calls yield its direct children in the order listFiles returned them. The children array is
 * listed lazily, once, and childIndex moves through it.
 */
package com.ixvonix.lib;

import java.io.File;

public final class DirectoryFileIterator extends FileIteratorBase {

    public File[] children;
    public int childIndex;
    public boolean rootVisited;
    public final FileTreeWalker walker;


    @Override
    public final File computeNext() {
        File[] files;
        // rootVisited makes the root come out exactly once, before any listing.
        if (!rootVisited) {

            walker.options.getClass();
            rootVisited = true;

            return root;

        } else {

            if (children != null && childIndex >= children.length) {

                walker.options.getClass();

            } else {

                // Listing happens only on the first child request; a null result (not a directory,
                // or an I/O error) or an empty array yields null.
                if (children == null) {
                    children = root.listFiles();

                    if (children == null) {
                        walker.options.getClass();
                    }

                    files = children;
                    if (files == null) {

                        walker.options.getClass();

                        return null;
                    }

                    if (files.length == 0) {

                        walker.options.getClass();

                        return null;
                    }
                }

                files = children;
                // Post-increment returns the current child and advances; once childIndex reaches
                // the length, the earlier branch returns null.
                int index = childIndex++;
                return files[index];
            }

            return null;
        }
    }

    public DirectoryFileIterator(FileTreeWalker walker, File rootDir) {

        super(rootDir);

        this.walker = walker;
    }
}
