/*
 * Downloads one task's file into the task directory and reports through two LiveData: liveData
 * holds the load state and progressLiveData the percentage. reload cancels any running job, posts
 * LOADING and 0, then launches an IO coroutine. That coroutine fetches the file, posts 50, writes
 * it and hands off to the main thread. restart returns a Single that rewrites the task's execute
 * row on the io scheduler.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * One task's resources: its file is downloaded from the content server (progress 0 to 50), then
 * PaintingTaskManager.onDownloadComplete loads it (90, then 100 with the loaded task).
 */
public final class PaintingTaskResource {
    public final Application application;
    public final String id;
    public final PaintingTaskBrief brief;
    public final MutableLiveData<LoadStateResult<PaintingTask>> liveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    public Job job;

    public PaintingTaskResource(Application application, String id, PaintingTaskBrief brief) {
        this.application = application;
        this.id = id;
        this.brief = brief;
        // Construction starts the download at once, so liveData is LOADING from the start.
        reload();
    }

    /** Downloads the task's file again, on io. */
    public void reload() {
        if (job != null) {
            job.cancel(null);
        }
        // postValue works from any thread, so reload can be called off the main thread.
        liveData.postValue(new LoadStateResult<>(LoadState.LOADING, null, null));
        setProgress(0);
        // The lambda is the coroutine body: it runs the blocking download on an IO thread and
        // returns Unit.
        job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            download();
            return Unit.INSTANCE;
        });
    }

    private void download() {
        try {
            Response<ResponseBody> response = ApiHolder.instance.getApi().getTaskResource(id).execute();
            ResponseBody body = response.body();
            // A non-2xx reply or a missing body becomes an IOException, for example "task download
            // failed: 404". The catch below posts it as an error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("task download failed: " + response.code());
            }
            setProgress(50);
            File file = getTaskFile();
            // Creates the task's folder if it is missing. The result is ignored, and a failure
            // shows up when the copy throws.
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream()) {
                // REPLACE_EXISTING lets a reload overwrite an earlier file. try-with-resources
                // closes the body's stream once the copy ends.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Handed on on the main thread, where the new resource has been cached by then.
            new Handler(Looper.getMainLooper()).post(() -> PaintingTaskManager.onDownloadComplete(id));
        } catch (Exception e) {
            // Any failure, from the network or the file, ends as an error result with the message
            // and no data. Progress stays at its last posted value.
            liveData.postValue(Analytics.error(null, e.getMessage()));
        }
    }

    /**
     * Paints the task again from the start: on io, its execute row is written anew (its resource
     * status reset first if asked); the Single gives whether the row was written.
     */
    public Single<Object> restart(PaintingTask task, boolean resetResource) {
        // Nothing runs until the Single is subscribed; subscribeOn then moves the work to the io
        // scheduler.
        return Single.create(new CallbackDispatcher(new TaskRestartRequest(task, resetResource), 0)).subscribeOn(Schedulers.io());
    }

    public File getTaskFile() {
        // The path is the task directory path with the id appended, and task.json inside. The
        // directory path must end with a separator for the id to become a folder of its own.
        return new File(StorageUtils.getTaskDirPath(application) + id, "task.json");
    }

    public void setProgress(int progress) {
        // Posted, so calls from the IO thread reach observers on the main thread. Quick successive
        // posts may collapse into the last value.
        progressLiveData.postValue(progress);
    }
}
