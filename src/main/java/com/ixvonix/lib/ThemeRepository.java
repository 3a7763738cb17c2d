/*
 * Holds the theme load result in liveData. The constructor starts the request, and its answer goes
 * through a kind 11 MultiCallback wrapping a kind 16 CallbackDispatcher, both given this
 * repository.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.ThemeInfo;

import retrofit2.Callback;

/** The current theme; asks the server when made. */
public final class ThemeRepository {
    public static final String TAG = "ThemeRepository";
    public final MutableLiveData<LoadStateResult<ThemeInfo>> liveData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public ThemeRepository() {
        ApiHolder.instance.getApi().getTheme().enqueue((Callback) new MultiCallback(11, this, new CallbackDispatcher(this, 16)));
    }
}
