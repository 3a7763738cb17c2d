/*
 * Holds global caches in static fields. Nine insertion-ordered maps are filled by callers. Lazy
 * repositories are built on first access, a fixed three-slot array is kept, and a concurrent map
 * holds task types. The LinkedHashMaps are not synchronized, so callers must keep their use to one
 * thread. taskTypes is a ConcurrentHashMap so that the paging threads can write to it.
 */
package com.ixvonix.lib;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The caches behind PaintingTaskManager: one repository per key, and the lists made on first use. */
public final class PaintingTaskCache {
    /**
     * These are raw maps: keys and values are whatever callers put in, with no type check here,
     * and iteration follows insertion order.
     */
    public static final LinkedHashMap textLiveDataMap = new LinkedHashMap();
    public static final LinkedHashMap idLiveDataMap = new LinkedHashMap();
    public static final LinkedHashMap taskListMap = new LinkedHashMap();
    public static final LinkedHashMap paintingTaskMap = new LinkedHashMap();
    public static final LinkedHashMap badgeLiveDataMap = new LinkedHashMap();
    public static final LinkedHashMap eventLiveDataMap = new LinkedHashMap();
    public static final LinkedHashMap cardEventLiveDataMap = new LinkedHashMap();
    public static final LinkedHashMap moduleLiveDataMap = new LinkedHashMap();
    public static final LinkedHashMap recTaskMap = new LinkedHashMap();

    /** The hot and latest lists; made on the main thread, which their LiveData needs. */
    public static final Lazy<PaintingTaskPager> hotList$delegate = LazyKt.lazy(() -> new PaintingTaskPager(0));
    public static final Lazy<PaintingTaskPager> latestList$delegate = LazyKt.lazy(() -> new PaintingTaskPager(1));
    /**
     * Each lazy runs its constructor once, on the first access of its value. Kotlin's default lazy
     * is synchronized, so concurrent first accesses still build only one instance.
     */
    public static final Lazy<BriefListRepository> badgeState$delegate = LazyKt.lazy(() -> new BriefListRepository("badge"));
    public static final Lazy<BriefListRepository> mainList$delegate = LazyKt.lazy(() -> new BriefListRepository("main"));
    public static final Lazy<BriefListRepository> altList$delegate = LazyKt.lazy(() -> new BriefListRepository("alt"));
    public static final Lazy<BriefListRepository> extraList$delegate = LazyKt.lazy(() -> new BriefListRepository("extra"));
    /**
     * The first access of this value sends the news request, because the NewsRepository
     * constructor enqueues it.
     */
    public static final Lazy<NewsRepository> newsState$delegate = LazyKt.lazy(NewsRepository::new);
    public static final Lazy<SearchRepository> searchCache$delegate = LazyKt.lazy(SearchRepository::new);
    public static final Lazy<SearchRepository> searchCacheState$delegate = LazyKt.lazy(SearchRepository::new);
    public static final Lazy<BadgeDailyRepository> badgeDailyState = LazyKt.lazy(BadgeDailyRepository::new);

    /** Similar-task repositories that a model's list refreshes (slot 2); no screen fills them here. */
    public static final Object[] resourceSets = new Object[3];

    /** Each category's task type, as its last loaded page gave it; written on the paging threads. */
    public static final Map<String, Integer> taskTypes = new ConcurrentHashMap<>();

    private PaintingTaskCache() {
    }
}
