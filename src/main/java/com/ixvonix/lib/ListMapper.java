/*
 * call() returns the same object that was given to the constructor, whatever the kind.
 */
package com.ixvonix.lib;

import java.util.concurrent.Callable;

/** Hands a response's data on unchanged (kind 0 badges, 1 all events, 2 card and theme events, 5 theme). */
public final class ListMapper implements Callable<Object> {
    private final Object value;

    public ListMapper(Object value, int kind) {
        this.value = value;
    }

    @Override
    public Object call() {
        return value;
    }
}
