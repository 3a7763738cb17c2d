/*
 * Builds a paged list over the badge_daily data source, starting at page 1, and observes it with
 * observeForever. Results therefore flow through RefreshCallback and CallbackDispatcher for as
 * long as the process lives.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.norsalix.art.model.PaintingTaskBrief;

/** The daily badge module's paged tasks. Made on the main thread. */
public final class BadgeDailyRepository {
    public final MutableLiveData<LoadStateResult> liveData = new MutableLiveData<>();

    public BadgeDailyRepository() {
        new LivePagedListBuilder<>(new PaintingTaskDataSourceFactory("badge_daily", false, false, false, "badge_daily"), PaintingTaskPager.PAGE_CONFIG)
                .setInitialLoadKey(1).build()
                .observeForever(new LiveDataObserver(0, new RefreshCallback(10, this, new CallbackDispatcher(this, 10))));
    }
}
