/*
 * Sends the news request as soon as an instance is made. The MultiCallback, built with kind 7 and
 * a dispatcher, receives the asynchronous reply together with this repository.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.NewsInfo;

import java.util.List;

import retrofit2.Callback;

/** The news items; asks the server when made. */
public final class NewsRepository {
    public static final String TAG = "NewsRepository";
    public final MutableLiveData<LoadStateResult> liveData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public NewsRepository() {
        ApiHolder.instance.getApi().getNews().enqueue((Callback) new MultiCallback(7, this, new CallbackDispatcher(this, 11)));
    }
}
