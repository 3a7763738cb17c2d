/*
 * The request starts in the constructor, so every new instance asks the server again. Its callback
 * is a MultiCallback of kind 3 that wraps a CallbackDispatcher of kind 6.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.EventAllItemList;

import retrofit2.Callback;

/** Every event; asks the server when made, and the recent events' repositories then load. */
public final class EventListRepository {
    public final MutableLiveData<LoadStateResult<EventAllItemList>> liveData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public EventListRepository() {
        ApiHolder.instance.getApi().getAllEvents().enqueue((Callback) new MultiCallback(3, this, new CallbackDispatcher(this, 6)));
    }
}
