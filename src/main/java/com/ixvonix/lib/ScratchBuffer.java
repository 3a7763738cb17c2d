/*
 * A byte array of fixed size, allocated once by the constructor and filled by its users.
 */
package com.ixvonix.lib;

/** A byte buffer for reading small values. */
public final class ScratchBuffer {
    public final byte[] data;

    public ScratchBuffer(int size) {
        data = new byte[size];
    }
}
