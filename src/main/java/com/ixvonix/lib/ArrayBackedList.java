/*
 * List over a caller-supplied array, kept without copying; get indexes the array directly, so an
 * out-of-range index throws.
 */
package com.ixvonix.lib;

public final class ArrayBackedList extends BaseList {
    public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0]);

    public final Object[] items;

    public ArrayBackedList(Object[] items) {
        super(items.length, 0);
        this.items = items;
    }

    @Override
    public final Object get(int i) {
        return items[i];
    }
}
