/*
 * Has one constant, None, for a resource's state.
 */
package com.norsalix.art.model;

/** A task resource's state in the execute table. */
public enum ResourceStatus {
    None
}
