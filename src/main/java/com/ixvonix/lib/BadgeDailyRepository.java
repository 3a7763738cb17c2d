package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.norsalix.art.model.PaintingTaskBrief;

/** The daily badge module's paged tasks. */
public final class BadgeDailyRepository {
    public final MutableLiveData<LoadStateResult<PagedList<PaintingTaskBrief>>> liveData = new MutableLiveData<>();
}
