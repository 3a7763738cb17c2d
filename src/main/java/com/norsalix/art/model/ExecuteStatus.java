/*
 * Renaming a constant would leave rows stored under the old name unmatched.
 */
package com.norsalix.art.model;

/** How far the user has painted a task; the names are stored in the database. */
public enum ExecuteStatus {
    None, Processing, Done
}
