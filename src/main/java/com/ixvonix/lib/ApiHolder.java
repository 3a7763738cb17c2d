package com.ixvonix.lib;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.request.CommonApi;

import kotlin.Lazy;
import kotlin.LazyKt;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's CommonApi. The content server's address is the setting: the system property
 * content.server.url when set, else the string resource content_server_url.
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
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            api = create(baseUrl);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    private static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, AppSessionHolder.getContext().getString(R.string.content_server_url));
    }

    private static CommonApi create(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                .create(CommonApi.class);
    }
}
