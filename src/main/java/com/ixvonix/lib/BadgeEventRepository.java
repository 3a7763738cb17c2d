package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.BadgeEventInfo;

/** A badge event's data, by event key. */
public final class BadgeEventRepository {
    public final MutableLiveData<LoadStateResult<BadgeEventInfo>> liveData = new MutableLiveData<>();
    public final String key;

    public BadgeEventRepository(String key) {
        this.key = key;
    }
}
