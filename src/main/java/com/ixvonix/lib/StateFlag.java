/*
 * Not volatile, so a read on another thread relies on a latch or similar synchronization.
 */
package com.ixvonix.lib;

/** A flag that one callback sets and another thread or callback reads. */
public final class StateFlag {
    public boolean value;
}
