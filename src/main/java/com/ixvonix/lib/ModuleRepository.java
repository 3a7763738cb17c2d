/*
 * Builds a paged task list for one module category, starting at page 1 with the shared page
 * config. The list is observed forever, so each loaded list reaches the RefreshCallback set up for
 * this repository.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.norsalix.art.model.PaintingTaskBrief;

/** A home module's paged tasks, by module key (the module's category). Made on the main thread. */
public final class ModuleRepository {
    public final MutableLiveData<LoadStateResult> liveData = new MutableLiveData<>();
    public final String moduleKey;
    public final int moduleId;

    public ModuleRepository(String moduleKey, int moduleId) {
        this.moduleKey = moduleKey;
        this.moduleId = moduleId;
        // observeForever has to be called on the main thread, which is why the constructor must
        // run there.
        new LivePagedListBuilder<>(new PaintingTaskDataSourceFactory(moduleKey, false, false, false, "module"), PaintingTaskPager.PAGE_CONFIG)
                .setInitialLoadKey(1).build()
                .observeForever(new LiveDataObserver(0, new RefreshCallback(12, this, new CallbackDispatcher(this, 12))));
    }
}
