/*
 * An immutable pair of an error code and its message, carried inside a ConsentResult.
 */
package com.ixvonix.lib;

/** Why the consent flow failed. */
public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
