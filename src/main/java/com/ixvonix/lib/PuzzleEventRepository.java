package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PuzzleEventInfo;

/** A puzzle event's data, by event key. */
public final class PuzzleEventRepository {
    public final MutableLiveData<LoadStateResult<PuzzleEventInfo>> liveData = new MutableLiveData<>();
    public final String key;

    public PuzzleEventRepository(String key) {
        this.key = key;
    }
}
