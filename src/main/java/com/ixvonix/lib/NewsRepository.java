package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.NewsInfo;

import java.util.List;

/** The news items. */
public final class NewsRepository {
    public final MutableLiveData<LoadStateResult<List<NewsInfo>>> liveData = new MutableLiveData<>();
}
