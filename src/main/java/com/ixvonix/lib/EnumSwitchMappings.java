/*
 * Builds a static table, sized by EnumValues.values(2), that maps positions 0 and 1 to the switch
 * case numbers 1 and 2.
 */
package com.ixvonix.lib;

public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[EnumValues.values(2).length];
        mapping[0] = 1;
        mapping[1] = 2;
        $EnumSwitchMapping$0 = mapping;
    }
}
