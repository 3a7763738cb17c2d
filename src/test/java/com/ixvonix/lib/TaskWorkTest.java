/*
 * Robolectric tests of what happens to a task's saved work: deleting it from the painting screen
 * or the detail dialog, restarting it, and unpacking the tasks bundled with the app. The tests
 * seed execute_state rows with SQL, open PaintingTaskActivity for a task_id or show a
 * TaskDetailDialogHost, and then wait with await for database, LiveData, toast or log results. The
 * row helper reads execute states on a background thread and picks one task out. Deletes run a
 * pending action and a dismiss callback, and the tests count each separately to show which of them
 * runs after the screen has gone.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.ContentTestSupport.result;
import static com.ixvonix.lib.ContentTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.database.entity.ExecuteState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

/** Deleting a task's work, restarting a task, and the tasks shipped with the app. */
@RunWith(RobolectricTestRunner.class)
public class TaskWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The task id goes in the "task_id" extra, and setup() takes the screen through create, start
     * and resume.
     */
    private static ActivityController<PaintingTaskActivity> paint(String taskId) {
        return Robolectric.buildActivity(PaintingTaskActivity.class, new Intent().putExtra("task_id", taskId)).setup();
    }

    /** The task's execute row (read off the main thread, as Room asks). */
    private static ExecuteState row(String taskId) throws Exception {
        // supplyAsync runs the query on the common pool, because Room rejects main-thread queries
        // by default; no matching row gives null.
        return CompletableFuture.supplyAsync(ExecuteStateRepository::getExecuteStates).get().stream()
                .filter(state -> state.taskId.equals(taskId)).findFirst().orElse(null);
    }

    @Test
    public void thePaintingScreensDeleteRunsItsPendingActionOnce() throws Exception {
        ContentTestSupport.setUp();
        sql("INSERT INTO execute_state (taskId, status) VALUES ('d4', 'Processing')");
        PaintingTaskActivity activity = paint("d4").get();
        // Deleting waits until the task has fully loaded, at progress 100.
        await(() -> Integer.valueOf(100).equals(PaintingTaskManager.getPaintingTaskProgress(app, "d4", 0).getValue()));
        // runs[0] counts the pending action and runs[1] the dismiss callback.
        int[] runs = {0, 0};
        activity.deleteTask(() -> {
            runs[0]++;
            return Unit.INSTANCE;
        }, () -> runs[1]++);
        await(() -> runs[0] == 1);
        // After the delete, deletePending is cleared, the pending action is dropped, and the row
        // is gone.
        assertFalse(activity.deletePending);
        assertNull(activity.pendingAction);
        assertEquals(1, runs[1]);
        assertNull(row("d4"));
        // a screen destroyed meanwhile has nothing left to dismiss
        ActivityController<PaintingTaskActivity> gone = paint("d4");
        gone.get().deleteTask(() -> {
            runs[0]++;
            return Unit.INSTANCE;
        }, () -> runs[1]++);
        gone.pause().stop().destroy();
        await(() -> runs[0] == 2);
        assertEquals(1, runs[1]);
    }

    @Test
    public void deleteAndFinishSetsTheStateOrReloadsAndRetriesAndCountsTheFinish() throws Exception {
        ContentTestSupport.setUp();
        sql("INSERT INTO execute_state (taskId, status) VALUES ('d5', 'Processing')");
        PaintingTaskActivity activity = paint("d5").get();
        await(() -> Integer.valueOf(100).equals(PaintingTaskManager.getPaintingTaskProgress(app, "d5", 0).getValue()));
        activity.deleteAndFinish();
        await(activity::isFinishing);
        // A loaded task finishes with task_state 1, and one finish is counted for d5.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("task_state", -1));
        assertEquals(1, Analytics.eventReport.getEvents().get("d5").getFinish());

        // a task that did not load: it reloads, and finishes 2 s later
        ContentTestSupport.serverDown();
        sql("INSERT INTO execute_state (taskId, status) VALUES ('d6', 'Done')");
        PaintingTaskActivity failed = paint("d6").get();
        result(((PaintingTaskResource) PaintingTaskCache.paintingTaskMap.get("d6")).liveData);
        failed.deleteAndFinish();
        await(() -> Analytics.eventReport.getEvents().containsKey("d6"));
        // The finish is reported right away, but the screen finishes only after 2 s of main-looper
        // time, with task_state 0.
        assertFalse(failed.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(failed.isFinishing());
        assertEquals(0, shadowOf(failed).getResultIntent().getIntExtra("task_state", -1));
        // A new screen for d5 adds to the same event, so its finish count goes to 2.
        paint("d5").get().deleteAndFinish();
        await(() -> Analytics.eventReport.getEvents().get("d5").getFinish() == 2);
    }

    @Test
    public void theDetailDialogDeletesAndSavesTheVideo() throws Exception {
        ContentTestSupport.setUp();
        sql("INSERT INTO execute_state (taskId, status) VALUES ('d7', 'Done')");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskDetailDialogHost deleted = DatabaseProvider.createTaskDetailDialog(null, "d7");
        deleted.show(host.getSupportFragmentManager(), "d7");
        await(() -> deleted.tvDelete != null);
        // A Done task is deleted and the dialog dismisses itself.
        deleted.tvDelete.performClick();
        await(() -> !deleted.isAdded());

        // no saved work: a toast, and the dialog stays
        ShadowLog.clear();
        // d8 has no row, so the delete fails: a toast, and the dialog stays added.
        TaskDetailDialogHost dialog = DatabaseProvider.createTaskDetailDialog(null, "d8");
        dialog.show(host.getSupportFragmentManager(), "d8");
        await(() -> dialog.tvDelete != null);
        dialog.tvDelete.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The picture could not be deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        // no video yet: the progress ends and the failure is logged
        dialog.tvDownloadVideo.performClick();
        await(() -> dialog.progress.getVisibility() == View.GONE);
        assertFalse(dialog.isVideoReady || dialog.tvDownloadVideo.isEnabled());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("ErrorMessage_onCreate type=Share video failed")));
        // A 3-byte video.mp4 in the task folder lets the save succeed; the toast text after "Video
        // saved: " (13 characters) is the path of a 3-byte copy.
        File video = new File(StorageUtils.getTaskDirPath(app) + "d8", "video.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        dialog.tvDownloadVideo.performClick();
        await(() -> dialog.isVideoReady);
        assertTrue(dialog.tvDownloadVideo.isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Video saved: "));
        assertEquals(3, new File(ShadowToast.getTextOfLatestToast().substring(13)).length());
    }

    @Test
    public void openingANewTaskStartsItAndTheDetailDialogRestartsIt() throws Exception {
        ContentTestSupport.setUp();
        long before = System.currentTimeMillis();
        // a new task opened in the painting screen is started: its row is written, updated now
        paint("d10");
        ExecuteState started = null;
        // The row is written in the background, so it is polled for up to 20 s.
        for (long end = System.currentTimeMillis() + 20000; started == null && System.currentTimeMillis() < end; await(() -> true)) {
            started = row("d10");
        }
        assertEquals("Processing", started.status);
        assertTrue(started.updatedTime >= before);

        // restart from the detail dialog: the row is written anew, then the painting screen opens
        sql("INSERT OR REPLACE INTO execute_state (taskId, status, data) VALUES ('d9', 'Done', 'strokes')");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaskDetailDialogHost dialog = DatabaseProvider.createTaskDetailDialog(null, "d9");
        dialog.show(host.getSupportFragmentManager(), "d9");
        await(() -> dialog.paintingTask != null);
        dialog.tvRestart.performClick();
        await(() -> !dialog.isAdded());
        assertEquals("d9", shadowOf(host).getNextStartedActivity().getStringExtra("task_id"));
        ExecuteState state = row("d9");
        // The restart rewrites the row: Processing, empty data, 24 sections, lastColor -1,
        // needLockColor false, and a fresh updatedTime.
        assertEquals(Arrays.asList("Processing", "", 24, -1, false),
                Arrays.asList(state.status, state.data, state.sectionCount, state.lastColor, state.needLockColor));
        assertTrue(state.updatedTime >= before);
    }

    @Test
    public void theShippedTasksUnpackKeepingFilesAndListingFolders() throws Exception {
        // the app unpacks them at start
        await(() -> !ResUtils.isLoading);
        assertEquals(Arrays.asList("d1", "d2"), ResUtils.taskResList);
        File d1 = new File(StorageUtils.getTaskDirPath(app) + "d1/task.json");
        assertEquals("{\"id\":\"d1\",\"sectionCount\":24}", new String(Files.readAllBytes(d1.toPath()), StandardCharsets.UTF_8));
        // An edited task.json survives a second unpack: files already there are not overwritten.
        Files.write(d1.toPath(), "mine".getBytes(StandardCharsets.UTF_8));
        List<String> done = new ArrayList<>();
        ResUtils.loadTaskRes(app, () -> done.add("done"));
        await(() -> done.size() == 1);
        assertEquals("mine", new String(Files.readAllBytes(d1.toPath()), StandardCharsets.UTF_8));
        // a file where a task folder belongs fails the unpacking; the listener still hears
        File d2 = new File(StorageUtils.getTaskDirPath(app) + "d2");
        new File(d2, "task.json").delete();
        d2.delete();
        Files.write(d2.toPath(), new byte[0]);
        ResUtils.taskResList.clear();
        ResUtils.loadTaskRes(app, () -> done.add("failed"));
        await(() -> done.size() == 2);
        assertFalse(ResUtils.isLoading);
        assertTrue(ResUtils.taskResList.isEmpty());
    }
}
