/*
 * listener is a public field that stays null until a caller sets it.
 */
package com.ixvonix.lib;

/** Holds the listener told when the cloud log-out is done. */
public class ListenerHolder {
    public Listener listener;

    public interface Listener {
        void onDone();
    }
}
