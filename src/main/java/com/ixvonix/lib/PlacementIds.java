/*
 * Holds constants only; the private constructor prevents instances.
 */
package com.ixvonix.lib;

/** The reward placements. */
public final class PlacementIds {
    public static final String UNLOCK = "unlock";

    private PlacementIds() {
    }
}
