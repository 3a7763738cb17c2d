/*
 * Builds Retrofit CommonApi instances against the configured content server and caches one in the
 * singleton, rebuilding it whenever the resolved address changes. Each instance delivers enqueue
 * callbacks by posting to a main-thread Handler. load turns a call into an RxJava Single that runs
 * on io and is observed on the main thread. fetchCountryConfig bridges an enqueued call into a
 * Single through CallbackDispatcher.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.request.CommonApi;
import com.norsalix.art.request.ResultData;

import java.io.IOException;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's CommonApi. The content server's address is the setting: the system property
 * content.server.url when set, else the string resource content_server_url. Callbacks of queued
 * requests run on the main thread.
 */
public final class ApiHolder {
    public static final String BASE_URL_PROPERTY = "content.server.url";
    public static final ApiHolder instance = new ApiHolder();
    /** A second instance, for the category that is served apart. */
    public static final Lazy<CommonApi> externalApi = LazyKt.lazy(() -> create(baseUrl()));

    private CommonApi api;
    private String apiBaseUrl;

    public synchronized CommonApi getApi() {
        String baseUrl = baseUrl();
        // Compares against the address the cached instance was built with, so a runtime change of
        // the property takes effect on the next call; synchronized so concurrent callers build at
        // most one instance per change.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            api = create(baseUrl);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    private static String baseUrl() {
        // The resource is read on every call even when the property is set, so
        // AppSessionHolder.setContext must have run first.
        return System.getProperty(BASE_URL_PROPERTY, AppSessionHolder.getContext().getString(R.string.content_server_url));
    }

    private static CommonApi create(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post).build().create(CommonApi.class);
    }

    /** The request's data, asked on io and handed on on the main thread; see data for the errors. */
    public static <T> Single<T> load(Call<ResultData<T>> call) {
        return Single.fromCallable(() -> data(call)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the request here and gives its data; an error status or a missing body or data throws. */
    private static <T> T data(Call<ResultData<T>> call) throws IOException {
        Response<ResultData<T>> response = call.execute();
        ResultData<T> body = response.body();
        // A non-2xx status, an empty body and a null data field all become the same IOException,
        // which the Single delivers as its error.
        if (!response.isSuccessful() || body == null || body.data == null) {
            throw new IOException("Null request response: HTTP " + response.code());
        }
        return body.data;
    }

    /** The config for the device's country; the Single waits for the server's answer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Single<Object> fetchCountryConfig() {
        return Single.create(emitter -> instance.getApi().fetchCountryConfig(Locale.getDefault().getCountry())
                .enqueue((Callback) new CallbackDispatcher(emitter, 6)));
    }
}
