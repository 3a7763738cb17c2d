package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.SimilarResource;

/** The tasks similar to one task, by its resource id. */
public final class SimilarResourceRepository {
    public final MutableLiveData<LoadStateResult<SimilarResource>> liveData = new MutableLiveData<>();
    public final int resId;

    public SimilarResourceRepository(int resId) {
        this.resId = resId;
    }
}
