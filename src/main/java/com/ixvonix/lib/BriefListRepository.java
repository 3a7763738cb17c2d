package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PaintingTaskBriefList;

/** A task list that the server sends whole (badge, main, alt and extra lists). */
public final class BriefListRepository {
    public final MutableLiveData<LoadStateResult<PaintingTaskBriefList>> liveData = new MutableLiveData<>();

    /** Asks the server again; the request and its handler join with CallbackDispatcher. */
    public void refresh() {
    }
}
