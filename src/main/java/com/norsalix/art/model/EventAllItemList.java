/*
 * Wraps every event item in one public list.
 */
package com.norsalix.art.model;

import java.util.List;

/** Every event. */
public class EventAllItemList {
    public List<EventItem> eventItemList;
}
