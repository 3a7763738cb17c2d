/*
 * search enqueues a Retrofit call with a MultiCallback of kind 8 that holds this repository and
 * the keywords. postResult wraps a result with Analytics.success and posts it to liveData.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.SearchResult;

import retrofit2.Callback;

/** A search's result. */
public final class SearchRepository {
    public static final String TAG = "SearchRepository";
    public final MutableLiveData<LoadStateResult<SearchResult>> liveData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public void search(String keywords) {
        ApiHolder.instance.getApi().search(keywords).enqueue((Callback) new MultiCallback(8, this, keywords));
    }

    /**
     * Uses postValue, so it may be called from a background thread.
     */
    public void postResult(SearchResult result) {
        liveData.postValue(Analytics.success(result));
    }
}
