/*
 * Builds a LiveData of paged lists from a data source factory configured by the constructor's
 * arguments. A single observer stays on that LiveData and turns each new list into a state on
 * liveData. refresh invalidates the current data source, which makes a fresh list flow through the
 * same observer.
 */
package com.ixvonix.lib;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.norsalix.art.model.PaintingTaskBrief;

/**
 * A category's paged task list. Its liveData is LOADING until each built list arrives, then
 * SUCCESS with the list, or ERROR when the list is empty (its initial load failed). Made on the
 * main thread.
 */
public final class TaskListRepository {
    public final MutableLiveData<LoadStateResult> liveData = new MutableLiveData<>();
    private final LiveData<PagedList<PaintingTaskBrief>> pagedList;

    public TaskListRepository(String taskListKey, boolean showCompleteInLibrary, boolean filterByGift,
                              boolean prefetchEnabled, String from) {
        PaintingTaskDataSourceFactory factory = new PaintingTaskDataSourceFactory(taskListKey, showCompleteInLibrary, filterByGift,
                prefetchEnabled, from);
        // LOADING is set before the pager is built, so observers of liveData see it before any
        // list.
        liveData.setValue(new LoadStateResult<>(LoadState.LOADING, null, null));
        // Paging starts at key 1 and uses PaintingTaskPager's shared config.
        pagedList = new LivePagedListBuilder<>(factory, PaintingTaskPager.PAGE_CONFIG).setInitialLoadKey(1).build();
        // observeForever has no lifecycle, so the observer stays registered as long as pagedList
        // lives. The chained RefreshCallback and kind 5 CallbackDispatcher both receive this
        // repository.
        pagedList.observeForever(new LiveDataObserver(0, new RefreshCallback(5, this, new CallbackDispatcher(this, 5))));
    }

    /** Loads the list again (pages 1 to the current page), showing LOADING with the old list if asked. */
    public void refresh(boolean showLoading) {
        PagedList<PaintingTaskBrief> list = pagedList.getValue();
        // Before the first list arrives there is no data source to invalidate, so the call does
        // nothing.
        if (list == null) {
            return;
        }
        if (showLoading) {
            // The LOADING state carries the old list, so observers can keep showing it while the
            // new one loads.
            liveData.setValue(new LoadStateResult<>(LoadState.LOADING, list, null));
        }
        // Invalidating makes LivePagedListBuilder create a new data source and emit a new list,
        // which the forever observer then reports.
        list.getDataSource().invalidate();
    }
}
