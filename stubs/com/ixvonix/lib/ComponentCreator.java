package com.ixvonix.lib;

/** Stand-in for Firebase's component factory: makes a component from the container. */
public interface ComponentCreator {
    Object create(ComponentLookup container);
}
