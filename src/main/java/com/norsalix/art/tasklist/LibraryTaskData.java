package com.norsalix.art.tasklist;

/** The library's task lists. */
public class LibraryTaskData {
    /** The bonus list's category; blank when there is none. */
    public static String key;
}
