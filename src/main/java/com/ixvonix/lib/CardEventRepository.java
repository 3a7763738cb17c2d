package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.CardEventInfo;

/** A card event's data, by event key. */
public final class CardEventRepository {
    public final MutableLiveData<LoadStateResult<CardEventInfo>> liveData = new MutableLiveData<>();
    public final String key;

    public CardEventRepository(String key) {
        this.key = key;
    }
}
