/*
 * The server request starts in the constructor, and a MultiCallback of kind 5 wraps a LoadCallback
 * over liveData. The supplier reads gifs when it is called, not when it is built, so gifs must be
 * set before the LoadCallback uses it.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import retrofit2.Callback;

/** The GIFs' addresses; asks the server when made, keeps the list on io, then posts it. */
public final class GifRepository {
    public final MutableLiveData<LoadStateResult<List<String>>> liveData = new MutableLiveData<>();
    public List<String> gifs;

    @SuppressWarnings("unchecked")
    public GifRepository() {
        ApiHolder.instance.getApi().getGifList().enqueue((Callback) new MultiCallback(5, this, new LoadCallback(liveData, () -> gifs)));
    }
}
