package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.norsalix.art.model.PaintingTaskBrief;

/** A home module's paged tasks, by module key. */
public final class ModuleRepository {
    public final MutableLiveData<LoadStateResult<PagedList<PaintingTaskBrief>>> liveData = new MutableLiveData<>();
    public final String moduleKey;
    public final int moduleId;

    public ModuleRepository(String moduleKey, int moduleId) {
        this.moduleKey = moduleKey;
        this.moduleId = moduleId;
    }
}
