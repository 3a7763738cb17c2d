/*
 * Supplies Paging with sources for one task list. Each create call builds a fresh source with the
 * same category, flags and source label, and with the one PageState held here. The current page
 * therefore carries over when Paging invalidates a source and asks for a new one.
 */
package com.ixvonix.lib;

import androidx.paging.DataSource;

import com.norsalix.art.model.PaintingTaskBrief;

/**
 * Makes a new PaintingTaskDataSource for each load of one list (an invalidated source is not
 * reused); all of them share the list's page state.
 */
public final class PaintingTaskDataSourceFactory extends DataSource.Factory<Integer, PaintingTaskBrief> {
    /** The categories of the hot (type 0) and latest (type 1) lists of users' works. */
    private static final String[] UGC_CATEGORIES = {"ugc_hot", "ugc_latest"};

    public final PageState pageState = new PageState();
    private final String category;
    private final boolean showCompleteInLibrary;
    private final boolean filterByGift;
    private final String source;

    /**
     * type indexes UGC_CATEGORIES: 0 gives "ugc_hot" and 1 gives "ugc_latest", both with source
     * "ugc". Any other value throws ArrayIndexOutOfBoundsException.
     */
    public PaintingTaskDataSourceFactory(int type) {
        this(UGC_CATEGORIES[type], false, false, false, "ugc");
    }

    public PaintingTaskDataSourceFactory(String category, boolean showCompleteInLibrary, boolean filterByGift,
                                         boolean prefetchEnabled, String source) {
        this.category = category;
        this.showCompleteInLibrary = showCompleteInLibrary;
        this.filterByGift = filterByGift;
        this.source = source;
        // prefetchEnabled is kept in the shared page state, so every source created later reads
        // the same setting.
        pageState.prefetchEnabled = prefetchEnabled;
    }

    @Override
    public DataSource<Integer, PaintingTaskBrief> create() {
        return new PaintingTaskDataSource(category, showCompleteInLibrary, filterByGift, pageState, source);
    }
}
