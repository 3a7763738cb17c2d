/*
 * Runs a blocking upload on the calling thread. first is cast to String and second to List, so
 * other types throw ClassCastException.
 */
package com.ixvonix.lib;

import com.norsalix.art.request.ResultData;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/** Kind 24: uploads a module's painting works to the content server. */
public final class MultiCallable implements Callable<Object> {
    private final Object first;
    private final Object second;

    public MultiCallable(int kind, Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object call() throws Exception {
        Response<ResultData<Object>> response =
                ApiHolder.instance.getApi().uploadModuleTasks((String) first, (List<Object>) second).execute();
        // A non-2xx reply becomes an IOException with its status, for example "HTTP 500", which
        // callers see as an error. A 2xx reply returns its body, which Retrofit may give as null.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        return response.body();
    }
}
