/*
 * The painting screen for the task id given in the intent. onCreate shows the brief's preview and
 * observes the task's load LiveData, writing the section count or the error into the status text.
 * It marks an unstarted task as Processing. Both delete paths set deletePending and pass the
 * outcome to a MultiCallback: kind 0 gets this activity and a dismisser, kind 1 gets the task id.
 * refreshState and getTaskState read the task back through taskStore, giving the state that
 * setTaskState puts into the result.
 */
package com.norsalix.art.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.ActivityDismisser;
import com.ixvonix.lib.LoadStateResult;
import com.ixvonix.lib.MultiCallback;
import com.ixvonix.lib.PaintingTaskCache;
import com.ixvonix.lib.PaintingTaskManager;
import com.ixvonix.lib.PaintingTaskResource;
import com.ixvonix.lib.TaskDeleteService;
import com.ixvonix.lib.TaskStore;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The painting screen: it opens a task (its resources are fetched) and shows it. Deleting the
 * task's saved work then runs the pending action, or finishes with the task's state (task_id and
 * task_state in the result).
 */
public class PaintingTaskActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskStore taskStore = new TaskStore();
    /**
     * Both delete paths set this before calling the delete service.
     */
    public boolean deletePending;
    /**
     * Held for the delete callback; deleteAndFinish leaves any earlier value in place.
     */
    public Function0<Unit> pendingAction;
    /**
     * Calls getPaintingTaskLiveData again for the same id and ignores what it returns.
     */
    public Runnable refreshTask;
    public String taskId;

    /**
     * Both extras are strings; onCreate reads task_id back.
     */
    public static Intent createIntent(Context context, String taskId, String from) {
        return new Intent(context, PaintingTaskActivity.class).putExtra("task_id", taskId).putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_task);
        // taskId must be set first, because refreshTask, the brief lookup and the LiveData all use
        // it.
        taskId = getIntent().getStringExtra("task_id");
        refreshTask = () -> PaintingTaskManager.getPaintingTaskLiveData(getApplication(), taskId);
        findViewById(R.id.tv_delete).setOnClickListener(v -> deleteAndFinish());
        TextView status = findViewById(R.id.tv_task_status);
        PaintingTaskBrief brief = PaintingTaskManager.findPaintingTaskBrief(taskId);
        // Without a brief there is no preview, but the status text still fills in from the
        // LiveData.
        if (brief != null) {
            Glide.with(this).load(brief.getPreview(false, true)).into((ImageView) findViewById(R.id.iv_preview));
        }
        // The observer is tied to the activity's lifecycle, so LiveData removes it when the
        // activity is destroyed.
        PaintingTaskManager.getPaintingTaskLiveData(getApplication(), taskId).observe(this, result -> {
            // The cast assumes the LiveData carries a LoadStateResult<PaintingTask>.
            LoadStateResult<PaintingTask> loaded = (LoadStateResult<PaintingTask>) result;
            // Data wins over message. While neither is set, the status text is left as it is.
            if (loaded.data != null) {
                status.setText(getString(R.string.painting_task_sections, loaded.data.id, loaded.data.sectionCount));
                // Only a None status triggers the write. The status becomes Processing before
                // restart, so a later emission of the same object does not start it again.
                if (loaded.data.executeStatus == ExecuteStatus.None) {
                    // Opening a new task starts it: its execute row is written (Processing, now).
                    loaded.data.executeStatus = ExecuteStatus.Processing;
                    ((PaintingTaskResource) PaintingTaskCache.paintingTaskMap.get(taskId)).restart(loaded.data, false)
                            .subscribe((written, error) -> { });
                }
            } else if (loaded.message != null) {
                status.setText(loaded.message);
            }
        });
    }

    /** Takes the task's current load result into the task store. */
    public static void refreshState(PaintingTaskActivity activity) {
        // When the cache holds no resource for the id, the store's result becomes null.
        PaintingTaskResource resource = (PaintingTaskResource) PaintingTaskCache.paintingTaskMap.get(activity.taskId);
        activity.taskStore.result = resource == null ? null : resource.liveData.getValue();
    }

    /** 1 when the loaded task is the one given and has been painted, else 0. */
    public int getTaskState(String id) {
        // A loaded task t1 with status Processing gives 1 for t1 and 0 for t2. An unloaded store
        // or a None status gives 0.
        PaintingTask task = taskStore.isLoaded() ? taskStore.result.data : null;
        // id must not be null, since equals is called on it.
        return task != null && id.equals(task.id) && task.executeStatus != ExecuteStatus.None ? 1 : 0;
    }

    public void setTaskState(String id, int state) {
        // Always RESULT_OK; the state passed in travels as the task_state extra next to task_id.
        setResult(RESULT_OK, new Intent().putExtra("task_id", id).putExtra("task_state", state));
    }

    /** Deletes the saved work; then the action runs once, and the dismisser closes what is left while the screen is alive. */
    public void deleteTask(Function0<Unit> action, ActivityDismisser dismisser) {
        // The flag and the action are stored before the service is called, so they are in place
        // whenever its callback fires.
        deletePending = true;
        pendingAction = action;
        TaskDeleteService.delete(this, taskId, new MultiCallback(0, this, dismisser));
    }

    /** Deletes the saved work and finishes with the task's state, after a reload if the task is not loaded. */
    public void deleteAndFinish() {
        deletePending = true;
        // Kind 1 gets the task id instead of a dismisser, and pendingAction is not touched.
        TaskDeleteService.delete(this, taskId, new MultiCallback(1, this, taskId));
    }
}
