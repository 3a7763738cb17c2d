package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.SearchResult;

/** A search's result. */
public final class SearchRepository {
    public final MutableLiveData<LoadStateResult<SearchResult>> liveData = new MutableLiveData<>();
}
