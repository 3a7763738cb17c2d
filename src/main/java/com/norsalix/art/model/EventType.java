/*
 * Each constant carries the server's type string; for example, PUZZLE carries puzzle.
 */
package com.norsalix.art.model;

/** The kinds of event, with the type the server gives them. */
public enum EventType {
    CARD("card"), PUZZLE("puzzle"), BADGE("badge");

    public final String type;

    EventType(String type) {
        this.type = type;
    }
}
