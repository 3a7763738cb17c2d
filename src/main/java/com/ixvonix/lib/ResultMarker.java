/*
 * An enum with the single constant SUCCESS, a value that carries no data.
 */
package com.ixvonix.lib;

/** A result marker, the default payload of CallbackDispatcher's typed constructor. */
public enum ResultMarker {
    SUCCESS
}
