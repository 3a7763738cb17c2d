/*
 * The constructor calls refresh(false), so a request starts on creation without posting a loading
 * state. Each refresh enqueues a Retrofit call with a MultiCallback of kind 10 and a
 * CallbackDispatcher of kind 15.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.SimilarResource;

import retrofit2.Callback;

/** The tasks similar to one task, by its resource id; asks the server when made. */
public final class SimilarRepository {
    public static final String TAG = "SimilarRepository";
    public final MutableLiveData<LoadStateResult<SimilarResource>> liveData = new MutableLiveData<>();
    public final int resId;

    public SimilarRepository(int resId) {
        this.resId = resId;
        refresh(false);
    }

    /** Asks the server again, showing LOADING with the current data first if asked. */
    @SuppressWarnings("unchecked")
    public void refresh(boolean showLoading) {
        if (showLoading) {
            // getValue sees only values already delivered, not a postValue that is still waiting
            // for the main thread.
            LoadStateResult<SimilarResource> current = liveData.getValue();
            // The last data is kept while loading, so a screen can go on showing the old list.
            // Before the first result both current and data are null.
            liveData.postValue(new LoadStateResult<>(LoadState.LOADING, current == null ? null : current.data, null));
        }
        ApiHolder.instance.getApi().getSimilar(resId).enqueue((Callback) new MultiCallback(10, this, new CallbackDispatcher(this, 15)));
    }
}
