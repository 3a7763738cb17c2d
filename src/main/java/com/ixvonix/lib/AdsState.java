/*
 * Written by the SDK callback in AdLoaders.init; it stays false until that callback runs.
 */
package com.ixvonix.lib;

/** Whether the ad SDK has initialized. */
public final class AdsState {
    public static boolean initialized;

    private AdsState() {
    }
}
