/*
 * Wrapper whose eventInfo holds the card event's tasks.
 */
package com.norsalix.art.model;

/** A card event's data as the server sends it. */
public class CardEventResponse {
    public CardEventInfo eventInfo;
}
