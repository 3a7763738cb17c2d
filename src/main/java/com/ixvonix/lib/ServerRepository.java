/*
 * The constructor enqueues the request at once. A MultiCallback of kind 9 carries a
 * CallbackDispatcher of kind 14, both bound to this repository, and together they fill serverData.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.ServerData;

import retrofit2.Callback;

/** The server's own data; asks the server when made. */
public final class ServerRepository {
    public final MutableLiveData<LoadStateResult<ServerData>> serverData = new MutableLiveData<>();

    @SuppressWarnings("unchecked")
    public ServerRepository() {
        ApiHolder.instance.getApi().getServerData().enqueue((Callback) new MultiCallback(9, this, new CallbackDispatcher(this, 14)));
    }
}
