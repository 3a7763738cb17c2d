/*
 * The constructor starts a Retrofit request for the event key, with a CallbackDispatcher of kind 3
 * as the callback. The outcome reaches observers through liveData.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PuzzleEventResponse;
import com.norsalix.art.model.PuzzleEventInfo;

import retrofit2.Callback;

/** A puzzle event's data, by event key; asks the server when made. */
public final class PuzzleEventRepository {
    public static final String TAG = "PuzzleEventRepository";
    public final MutableLiveData<LoadStateResult<PuzzleEventInfo>> liveData = new MutableLiveData<>();
    public final String key;

    @SuppressWarnings("unchecked")
    public PuzzleEventRepository(String key) {
        this.key = key;
        // The raw Callback cast lets the shared dispatcher act as the typed callback. The request
        // starts at once, so observers see no value until it ends.
        ApiHolder.instance.getApi().getPuzzleEvent(key).enqueue((Callback) new CallbackDispatcher(this, 3));
    }

    /** Keeps the server's answer as this event's data; called on an io thread. */
    public void saveEventResponse(PuzzleEventResponse response) {
        // postValue is used instead of setValue because this runs off the main thread.
        liveData.postValue(Analytics.success(response.eventInfo));
    }
}
