/*
 * Byte output stream whose getBuffer returns the internal array itself, not a copy. Only the first
 * size() bytes of that array are written data.
 */
package com.ixvonix.lib;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream
extends ByteArrayOutputStream {
    public final byte[] getBuffer() {
        byte[] buffer = this.buf;
        Strings.checkNotNullValue(buffer, "buf");
        return buffer;
    }

    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }
}
