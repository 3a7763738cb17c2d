/*
 * Holds one badge's load state in LiveData, which the constructor fills by starting the server
 * request at once.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.Badge;

import retrofit2.Callback;

/** A badge and its tasks, by badge id; asks the server when made. */
public final class BadgeRepository {
    public final MutableLiveData<LoadStateResult<Badge>> liveData = new MutableLiveData<>();
    public final String badgeId;

    @SuppressWarnings("unchecked")
    public BadgeRepository(String badgeId) {
        this.badgeId = badgeId;
        // The raw Callback cast lets the wrapper stand in for the call's typed callback, which is
        // why the unchecked warning is suppressed.
        ApiHolder.instance.getApi().getBadge(badgeId).enqueue((Callback) new MultiCallback(2, this, new CallbackDispatcher(this, 4)));
    }
}
