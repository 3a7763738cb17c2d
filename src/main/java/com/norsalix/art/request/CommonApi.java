package com.norsalix.art.request;

import com.norsalix.art.model.PaintingTaskBriefList;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The content server's requests. */
public interface CommonApi {
    @GET("task/list")
    Call<ResultData<PaintingTaskBriefList>> getTaskList(@Query("category") String category, @Query("page") int page,
                                                        @Query("size") int size);

    @GET("task/{id}")
    Call<ResponseBody> getTaskResource(@Path("id") String id);

    @POST("module/upload")
    Call<ResultData<Object>> uploadModuleTasks(@Query("moduleId") String moduleId, @Body List<Object> paintingWorks);

    @POST("task/status")
    Call<ResultData<Object>> reportTaskStatus(@Query("taskId") String taskId, @Query("taskListKey") String taskListKey,
                                              @Query("finishPaint") boolean finishPaint,
                                              @Query("paintSuccess") boolean paintSuccess);
}
