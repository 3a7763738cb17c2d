/*
 * Wraps the blocked resource ids in one public list.
 */
package com.norsalix.art.model;

import java.util.List;

/** The ids of the task resources that are blocked. */
public class BlockedRes {
    public List<String> blockedList;
}
