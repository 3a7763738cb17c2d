/*
 * Requests one card event by key as soon as it is made and publishes the event info from the
 * response as a success in liveData.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.CardEventResponse;
import com.norsalix.art.model.CardEventInfo;

import retrofit2.Callback;

/** A card event's data, by event key; asks the server when made. */
public final class CardEventRepository {
    public final MutableLiveData<LoadStateResult<CardEventInfo>> liveData = new MutableLiveData<>();
    public final String key;

    @SuppressWarnings("unchecked")
    public CardEventRepository(String key) {
        this.key = key;
        ApiHolder.instance.getApi().getCardEvent(key).enqueue((Callback) new CallbackDispatcher(this, 2));
    }

    /** Keeps the server's answer as this event's data; called on an io thread. */
    public void saveEventResponse(CardEventResponse response) {
        // postValue is used rather than setValue because this runs off the main thread; only
        // eventInfo is kept from the response.
        liveData.postValue(Analytics.success(response.eventInfo));
    }
}
