/*
 * The map is created once and is final, so callers fill and read it through getEvents.
 */
package com.norsalix.art.model;

import java.util.HashMap;
import java.util.Map;

/** The per-task event counts, by task id. */
public class EventReport {
    private final Map<String, ReportEventItem> events = new HashMap<>();

    public Map<String, ReportEventItem> getEvents() {
        return events;
    }
}
