/*
 * Carries three immutable ad-slot settings that are read through getters. Nothing here computes
 * positions.
 */
package com.ixvonix.lib;

/** The task lists' in-feed ad slots: a leading one, then one every insertInterval items. */
public final class PagingConfig {
    private final boolean enabled;
    private final int leadingOffset;
    private final int insertInterval;

    /**
     * The values are not checked: an interval of zero or a negative offset is passed on as given.
     */
    public PagingConfig(boolean enabled, int leadingOffset, int insertInterval) {
        this.enabled = enabled;
        this.leadingOffset = leadingOffset;
        this.insertInterval = insertInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLeadingOffset() {
        return leadingOffset;
    }

    public int getInsertInterval() {
        return insertInterval;
    }
}
