package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.RecTaskBriefList;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The tasks recommended after one task; asks the server when made. */
public final class RecTaskRepository {
    public final MutableLiveData<LoadStateResult<RecTaskBriefList>> liveData = new MutableLiveData<>();

    private RecTaskRepository(String taskId) {
        Single.fromCallable(() -> (Object) ApiHolder.data(ApiHolder.instance.getApi().getRecTasks(taskId)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 13));
    }

    /** The task's recommendations, made once per task and kept in PaintingTaskCache. */
    @SuppressWarnings("unchecked")
    public static MutableLiveData<LoadStateResult<RecTaskBriefList>> getLiveData(String taskId) {
        RecTaskRepository repository = (RecTaskRepository) PaintingTaskCache.recTaskMap.get(taskId);
        if (repository == null) {
            repository = new RecTaskRepository(taskId);
            PaintingTaskCache.recTaskMap.put(taskId, repository);
        }
        return repository.liveData;
    }
}
