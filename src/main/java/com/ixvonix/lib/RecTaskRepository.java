/*
 * Keeps one repository per task id in PaintingTaskCache.recTaskMap. The private constructor
 * subscribes an ApiHolder.load request to a CallbackDispatcher of kind 13, which fills liveData.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.RecTaskBriefList;

/** The tasks recommended after one task; asks the server when made. */
public final class RecTaskRepository {
    public final MutableLiveData<LoadStateResult<RecTaskBriefList>> liveData = new MutableLiveData<>();

    private RecTaskRepository(String taskId) {
        ApiHolder.load(ApiHolder.instance.getApi().getRecTasks(taskId)).subscribe(new CallbackDispatcher(this, 13));
    }

    /** The task's recommendations, made once per task and kept in PaintingTaskCache. */
    @SuppressWarnings("unchecked")
    public static MutableLiveData<LoadStateResult<RecTaskBriefList>> getLiveData(String taskId) {
        // Every later call for the same id gets the same LiveData back, so the request runs only
        // once per task while the cache holds the entry.
        RecTaskRepository repository = (RecTaskRepository) PaintingTaskCache.recTaskMap.get(taskId);
        if (repository == null) {
            repository = new RecTaskRepository(taskId);
            // Stored before returning, so a second caller reuses this repository instead of
            // sending another request.
            PaintingTaskCache.recTaskMap.put(taskId, repository);
        }
        return repository.liveData;
    }
}
