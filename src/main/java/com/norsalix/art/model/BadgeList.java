/*
 * Wraps the badges in one public list field.
 */
package com.norsalix.art.model;

import java.util.List;

/** The badges the server lists. */
public class BadgeList {
    public List<Badge> badgeList;
}
