/*
 * Keeps card events and theme events in two separate public lists.
 */
package com.norsalix.art.model;

import java.util.List;

/** The card events and the theme (puzzle and badge) events. */
public class EventItemList {
    public List<EventItem> cardEventItemList;
    public List<EventItem> themeEventItemList;
}
