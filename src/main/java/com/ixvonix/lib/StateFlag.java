package com.ixvonix.lib;

/** A boolean shared by callbacks. */
public final class StateFlag {
    public boolean value;
}
