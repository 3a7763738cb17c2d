/*
 * Holds the search-support flag as an int field.
 */
package com.norsalix.art.model;

/** Whether a search finds anything: 1 yes, 0 no. */
public class SupportSearchResult {
    public int result;
}
