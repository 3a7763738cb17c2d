/*
 * Marker interface extending StateMarker, with no members of its own.
 */
package com.ixvonix.lib;

public interface ViewState
extends StateMarker {
}
