/*
 * A single method that fills part of a byte array from the input's upcoming bytes; it may throw
 * IOException.
 */
package com.ixvonix.lib;

import java.io.IOException;

/** An input whose next bytes can be read without consuming them. */
public interface PeekableInput {
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;
}
