package com.ixvonix.lib;

/** Stand-in for Firebase's component container: the components a factory asks for, by type. */
public interface ComponentLookup {
    <T> T get(Class<T> type);
}
