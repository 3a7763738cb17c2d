/*
 * Wrapper around one Badge, reached through getBadge.
 */
package com.norsalix.art.model;

/** One badge as the server sends it. */
public class BadgeData {
    private Badge badge;

    public Badge getBadge() {
        return badge;
    }
}
