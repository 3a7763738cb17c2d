/*
 * Pairs an int id with a RecordPriority, and both fields are final and set once by the
 * constructor.
 */
package com.ixvonix.lib;

/** A numbered record with its priority. */
public final class PriorityRecord {
    public final int id;
    public final RecordPriority priority;

    public PriorityRecord(int id, RecordPriority priority) {
        this.id = id;
        this.priority = priority;
    }
}
