/*
 * Event fields are set directly; startAt is boxed, so it may be null.
 */
package com.norsalix.art.model;

/** An event: its id, its EventType's type and its start (seconds). */
public class EventItem {
    public String id;
    public String type;
    public Long startAt;
}
