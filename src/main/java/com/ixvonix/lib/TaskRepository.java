/*
 * A process-wide singleton that holds the user's works in two LiveData. reload builds the list on
 * the io scheduler from every stored execute state, and publish writes the result on the main
 * thread.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's works: the tasks started or done, newest first, from the database. A reload's result
 * goes to updates, and then becomes taskList, so that an observer of updates still sees the
 * list it replaces in taskList.
 */
public final class TaskRepository {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final TaskRepository instance = new TaskRepository();

    public final MutableLiveData<LoadStateResult<PaintingTaskBriefList>> taskList = new MutableLiveData<>();
    public final MutableLiveData<LoadStateResult<PaintingTaskBriefList>> updates = new MutableLiveData<>();

    public static TaskRepository getInstance() {
        return instance;
    }

    public void reload() {
        // Each call starts its own load, so overlapping reloads each publish, in the order they
        // finish. A failure is published as an error result with the message and no list.
        Single.fromCallable(TaskRepository::loadWorks).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> publish(Analytics.success(list)), e -> publish(Analytics.error(null, e.getMessage())));
    }

    private void publish(LoadStateResult<PaintingTaskBriefList> result) {
        updates.setValue(result);
        taskList.setValue(result);
    }

    private static PaintingTaskBriefList loadWorks() {
        List<PaintingTaskBrief> works = new ArrayList<>();
        for (ExecuteState state : ExecuteStateRepository.getExecuteStates()) {
            // An unknown status string makes valueOf throw, which fails the whole load and
            // publishes an error.
            ExecuteStatus status = ExecuteStatus.valueOf(state.status);
            if (status != ExecuteStatus.None) {
                PaintingTaskBrief brief = PaintingTaskManager.findPaintingTaskBrief(state.taskId);
                // A task the manager does not know still appears, as a brief built from its id
                // alone.
                brief = brief != null ? brief : new PaintingTaskBrief(state.taskId);
                brief.setExecuteStatus(status);
                brief.setLastUpdateTime(state.updatedTime);
                works.add(brief);
            }
        }
        // Sorted by lastUpdateTime, largest first: times 5, 9 and 7 become 9, 7, 5. Long.compare
        // avoids the overflow that subtracting longs can give.
        works.sort((a, b) -> Long.compare(b.getLastUpdateTime(), a.getLastUpdateTime()));
        // The same list is passed as both arguments.
        return new PaintingTaskBriefList(works, works);
    }
}
