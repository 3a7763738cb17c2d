/*
 * Wrapper whose eventInfo holds the puzzle event's tasks.
 */
package com.norsalix.art.model;

/** A puzzle event's data as the server sends it. */
public class PuzzleEventResponse {
    public PuzzleEventInfo eventInfo;
}
