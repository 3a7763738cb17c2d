/*
 * Mutable paging state shared across sources; currentPage is volatile so that reads from other
 * threads see the latest write.
 */
package com.ixvonix.lib;

/** The paging state one task list keeps across its data sources. */
public final class PageState {
    public volatile int currentPage = 1;
    public boolean prefetchEnabled;
}
