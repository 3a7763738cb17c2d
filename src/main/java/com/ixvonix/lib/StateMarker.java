package com.ixvonix.lib;

/** The marker type that ViewState narrows. */
public interface StateMarker {
}
