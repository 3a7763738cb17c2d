package com.ixvonix.lib;

/** Stand-in for a Firebase marker interface (no members). */
public interface NamedProvider {
}
