/*
 * Both requests share the single result LiveData, so observers must tell an event item from a
 * search flag by its type. Each request gets a CallbackDispatcher holding this repository, with
 * kind 4 for the item and kind 5 for the search.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Callback;

/** One event's item (a LoadStateResult), or whether a search finds anything (a Boolean). */
public final class EventItemRepository {
    public final MutableLiveData<Object> result = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public void refreshEventItem(String id) {
        ApiHolder.instance.getApi().getEventItem(id).enqueue((Callback) new CallbackDispatcher(this, 4));
    }

    @SuppressWarnings("unchecked")
    public void refreshSupportSearch(String keywords) {
        ApiHolder.instance.getApi().supportSearch(keywords).enqueue((Callback) new CallbackDispatcher(this, 5));
    }
}
