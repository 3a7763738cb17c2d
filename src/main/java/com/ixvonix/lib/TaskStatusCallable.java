/*
 * Sends a task's painting status to the server and blocks the calling thread for the whole
 * request.
 */
package com.ixvonix.lib;

import com.norsalix.art.request.ResultData;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Response;

/** Reports a task's painting status to the content server. */
public final class TaskStatusCallable implements Callable<Object> {
    private final String taskId;
    private final boolean finishPaint;
    private final String taskListKey;
    private final boolean paintSuccess;

    public TaskStatusCallable(String taskId, boolean finishPaint, String taskListKey, boolean paintSuccess) {
        this.taskId = taskId;
        this.finishPaint = finishPaint;
        this.taskListKey = taskListKey;
        this.paintSuccess = paintSuccess;
    }

    @Override
    public Object call() throws Exception {
        // execute() waits for the response; a network failure is thrown as an IOException.
        Response<ResultData<Object>> response = ApiHolder.instance.getApi()
                .reportTaskStatus(taskId, taskListKey, finishPaint, paintSuccess).execute();
        if (!response.isSuccessful()) {
            // A non-2xx answer becomes an IOException naming the code, for example "HTTP 503".
            throw new IOException("HTTP " + response.code());
        }
        // Returns the parsed body, which is null when the response has no body.
        return response.body();
    }
}
