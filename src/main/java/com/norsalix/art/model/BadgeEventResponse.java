/*
 * Wrapper whose eventInfo holds the badge event's tasks.
 */
package com.norsalix.art.model;

/** A badge event's data as the server sends it. */
public class BadgeEventResponse {
    public BadgeEventInfo eventInfo;
}
