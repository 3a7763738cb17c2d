/*
 * Sends the badge-list request when constructed; the answer goes to a MultiCallback of kind 1,
 * which wraps a CallbackDispatcher of kind 3 for this repository.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.BadgeList;

import retrofit2.Callback;

/** The badges; asks the server when made. */
public final class BadgeListRepository {
    public final MutableLiveData<LoadStateResult<BadgeList>> liveData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public BadgeListRepository() {
        ApiHolder.instance.getApi().getBadgeList().enqueue((Callback) new MultiCallback(1, this, new CallbackDispatcher(this, 3)));
    }
}
