package com.ixvonix.lib;

/** A record's priority. */
public enum RecordPriority {
    DEFAULT
}
