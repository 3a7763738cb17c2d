package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.RecTaskBriefList;

/** Recommended tasks. */
public final class RecTaskRepository {
    public final MutableLiveData<LoadStateResult<RecTaskBriefList>> liveData = new MutableLiveData<>();
}
