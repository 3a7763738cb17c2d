/*
 * Retrofit turns each method into an HTTP request on a path relative to its base URL. Each method
 * returns a Call that runs once; clone gives another try. Nearly every reply is wrapped in
 * ResultData around the model type, but getTaskResource returns the raw body and
 * fetchCountryConfig returns its own response type. @Path values are URL-encoded into the path.
 */
package com.norsalix.art.request;

import com.norsalix.art.banner.BannerInfoList;
import com.norsalix.art.model.BadgeData;
import com.norsalix.art.model.BadgeEventResponse;
import com.norsalix.art.model.BadgeList;
import com.norsalix.art.model.BlockedRes;
import com.norsalix.art.model.CardEventResponse;
import com.norsalix.art.model.EventAllItemList;
import com.norsalix.art.model.EventItemList;
import com.norsalix.art.model.EventItemResponse;
import com.norsalix.art.model.GifInfoList;
import com.norsalix.art.model.NewsList;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.model.PuzzleEventResponse;
import com.norsalix.art.model.RecTaskBriefList;
import com.norsalix.art.model.SearchResult;
import com.norsalix.art.model.ServerData;
import com.norsalix.art.model.SimilarResource;
import com.norsalix.art.model.SupportSearchResult;
import com.norsalix.art.model.TextInfo;
import com.norsalix.art.model.ThemeInfo;
import com.norsalix.art.tasklist.LibraryTaskData;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The content server's requests. */
public interface CommonApi {
    /**
     * Returns a paged list for a category, where page and size pick the slice. getBriefList, by
     * contrast, returns the whole category.
     */
    @GET("task/list")
    Call<ResultData<PaintingTaskBriefList>> getTaskList(@Query("category") String category, @Query("page") int page,
                                                        @Query("size") int size);

    /**
     * Returns the raw bytes of a task's resource. The caller must read and close the ResponseBody
     * to free the connection.
     */
    @GET("task/{id}")
    Call<ResponseBody> getTaskResource(@Path("id") String id);

    /**
     * Sends the list as the request body, written by the Retrofit converter; the module id goes in
     * the query.
     */
    @POST("module/upload")
    Call<ResultData<Object>> uploadModuleTasks(@Query("moduleId") String moduleId, @Body List<Object> paintingWorks);

    /**
     * A POST with no body: the task, its list key and both flags go as query parameters.
     */
    @POST("task/status")
    Call<ResultData<Object>> reportTaskStatus(@Query("taskId") String taskId, @Query("taskListKey") String taskListKey,
                                              @Query("finishPaint") boolean finishPaint,
                                              @Query("paintSuccess") boolean paintSuccess);

    /** A whole category's list. */
    @GET("task/brief/{category}")
    Call<ResultData<PaintingTaskBriefList>> getBriefList(@Path("category") String category);

    /**
     * Returns the tasks recommended for the task id in the path.
     */
    @GET("task/rec/{id}")
    Call<ResultData<RecTaskBriefList>> getRecTasks(@Path("id") String id);

    @GET("gallery")
    Call<ResultData<PaintingTaskBriefList>> getGallery();

    @GET("badge/list")
    Call<ResultData<BadgeList>> getBadgeList();

    @GET("badge/{id}")
    Call<ResultData<BadgeData>> getBadge(@Path("id") String id);

    @GET("event/all")
    Call<ResultData<EventAllItemList>> getAllEvents();

    @GET("event/list")
    Call<ResultData<EventItemList>> getEventList();

    @GET("event/badge/{key}")
    Call<ResultData<BadgeEventResponse>> getBadgeEvent(@Path("key") String key);

    @GET("event/card/{key}")
    Call<ResultData<CardEventResponse>> getCardEvent(@Path("key") String key);

    @GET("event/puzzle/{key}")
    Call<ResultData<PuzzleEventResponse>> getPuzzleEvent(@Path("key") String key);

    @GET("event/item/{id}")
    Call<ResultData<EventItemResponse>> getEventItem(@Path("id") String id);

    @GET("gif/list")
    Call<ResultData<GifInfoList>> getGifList();

    @GET("banner/list")
    Call<ResultData<BannerInfoList>> getBannerList();

    @GET("news")
    Call<ResultData<NewsList>> getNews();

    /**
     * Runs a full search for the keywords. supportSearch, by contrast, returns only an int result.
     */
    @GET("search")
    Call<ResultData<SearchResult>> search(@Query("keywords") String keywords);

    @GET("support/search")
    Call<ResultData<SupportSearchResult>> supportSearch(@Query("keywords") String keywords);

    @GET("server/data")
    Call<ResultData<ServerData>> getServerData();

    /**
     * The resource id here is an int, unlike the string ids the other paths take.
     */
    @GET("similar/{resId}")
    Call<ResultData<SimilarResource>> getSimilar(@Path("resId") int resId);

    @GET("theme")
    Call<ResultData<ThemeInfo>> getTheme();

    @GET("blocked")
    Call<ResultData<BlockedRes>> getBlockedList();

    @GET("text/{key}")
    Call<ResultData<TextInfo>> getText(@Path("key") String key);

    @GET("library")
    Call<ResultData<List<LibraryTaskData>>> getLibrary();

    /**
     * Returns named integer values keyed by string.
     */
    @GET("values")
    Call<ResultData<Map<String, Integer>>> getValues();

    /**
     * Not wrapped in ResultData, so the reply parses straight into CountryConfigResponse.
     */
    @GET("country")
    Call<CountryConfigResponse> fetchCountryConfig(@Query("country") String country);
}
