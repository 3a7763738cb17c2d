/*
 * Sends the badge-event request from the constructor, with a CallbackDispatcher of kind 1 as its
 * callback; liveData carries the resulting success.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.BadgeEventResponse;
import com.norsalix.art.model.BadgeEventInfo;

import retrofit2.Callback;

/** A badge event's data, by event key; asks the server when made. */
public final class BadgeEventRepository {
    public final MutableLiveData<LoadStateResult<BadgeEventInfo>> liveData = new MutableLiveData<>();
    public final String key;

    @SuppressWarnings("unchecked")
    public BadgeEventRepository(String key) {
        this.key = key;
        ApiHolder.instance.getApi().getBadgeEvent(key).enqueue((Callback) new CallbackDispatcher(this, 1));
    }

    /** Keeps the server's answer as this event's data; called on an io thread. */
    public void saveEventResponse(BadgeEventResponse response) {
        // Uses postValue rather than setValue because this runs off the main thread; only the
        // eventInfo part of the response is kept.
        liveData.postValue(Analytics.success(response.eventInfo));
    }
}
