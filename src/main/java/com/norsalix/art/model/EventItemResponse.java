/*
 * Wraps one EventItem under eventItem.
 */
package com.norsalix.art.model;

/** One event as the server sends it. */
public class EventItemResponse {
    public EventItem eventItem;
}
