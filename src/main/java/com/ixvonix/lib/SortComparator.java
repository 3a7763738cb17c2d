/*
 * Orders gifts by their value field, largest first. The kind argument is accepted but never
 * stored.
 */
package com.ixvonix.lib;

import com.norsalix.art.database.entity.Gift;

import java.util.Comparator;

/** Kind 12: gifts, newest first. */
public final class SortComparator implements Comparator<Gift> {
    public SortComparator(int kind) {
    }

    @Override
    public int compare(Gift first, Gift second) {
        // The arguments are swapped to sort in descending order, so values 5 and 9 put 9 first.
        // Long.compare avoids the overflow that subtraction would risk.
        return Long.compare(second.value, first.value);
    }
}
