/*
 * The request starts in the constructor, so every new instance asks the server again. Its callback
 * is a MultiCallback of kind 4 that wraps a CallbackDispatcher of kind 7.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.EventItemList;

import retrofit2.Callback;

/** The card and theme events; asks the server when made, and the recent events' repositories then load. */
public final class EventRepository {
    public final MutableLiveData<LoadStateResult<EventItemList>> liveData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public EventRepository() {
        ApiHolder.instance.getApi().getEventList().enqueue((Callback) new MultiCallback(4, this, new CallbackDispatcher(this, 7)));
    }
}
