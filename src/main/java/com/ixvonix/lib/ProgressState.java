/*
 * A mutable int box that several lambdas can read and write, starting at -1 until a listener
 * stores a value.
 */
package com.ixvonix.lib;

/** An int shared by an animator's listeners. */
public final class ProgressState {
    public int value = -1;
}
