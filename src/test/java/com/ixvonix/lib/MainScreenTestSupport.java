/*
 * Shared setup and UI drivers for the main-screen tests. reset clears the database and caches
 * through ContentTestSupport, clears the sync client, and drops the process-wide view-model
 * factory. start applies remote config, sets the static feature flags to known values, clears the
 * repository's list and builds PaintingTaskListActivity. tab, list and click then drive that
 * activity, and each one ends by running pending main-looper work through await(() -> true).
 * started and logged read back what the activity launched and what was written under the Analytics
 * log tag. The required call order is reset, then start, then the UI helpers.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** Starts the task list as the launcher does, over the content server stand-in, with the app's state reset. */
final class MainScreenTestSupport {
    private MainScreenTestSupport() {
    }

    /** Run before each test: a fresh database, caches, view-model factory, and a logged-out cloud save. */
    static void reset() throws Exception {
        ContentTestSupport.setUp();
        // The sync client is static, so entries from an earlier test would otherwise still be
        // there.
        SyncStatusReporter.client.clear();
        // The view-model factory is one per process, made with the first test's Application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // The field is private, so it must be made accessible before it can be written.
        factory.setAccessible(true);
        // A null target sets the static field, so the next factory request builds one for the
        // current Application.
        factory.set(null, null);
    }

    static PaintingTaskListActivity start(Intent intent, Map<String, Object> remoteConfig) throws Exception {
        // Remote config is activated before the activity is built, so the activity reads these
        // values as it starts.
        FirebaseRemoteConfigManager.getInstance().activate(remoteConfig);
        // The flags are set on every start: ads on, and the ticket and diamond features off. Tests
        // that need other values change them after start.
        FeatureFlags.enabled = true;
        RemoteFeatureFlags.enableAdTicket = false;
        RemoteFeatureFlags.iabDiamond = false;
        // The repository is a singleton, so its list is cleared to keep the last test's tasks from
        // reaching the new activity.
        TaskRepository.getInstance().taskList.setValue(null);
        // setup() takes the activity through create, start, resume and visible before the looper
        // is run.
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class, intent).setup().get();
        await(() -> true);
        return activity;
    }

    static PaintingTaskListActivity start() throws Exception {
        // This is the launcher's intent with an empty remote config.
        return start(new Intent(Intent.ACTION_MAIN), Collections.emptyMap());
    }

    /** A work in the database: its id, status and last update. */
    static void work(String id, String status, long updated) {
        // INSERT OR REPLACE means a second call with the same id overwrites the row instead of
        // failing on it.
        ContentTestSupport.sql("INSERT OR REPLACE INTO execute_state (taskId, status, updatedTime) VALUES (?, ?, ?)", id, status, updated);
    }

    /** Waits for the list to show at least count items. */
    static RecyclerView list(View root, int count) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.rv_painting_task_list);
        // The test also waits until position 0 is bound, because clickOnly needs laid-out holders,
        // not just an item count.
        await(() -> list.getAdapter().getItemCount() >= count && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** Clicks the listed task with this id. */
    static void click(RecyclerView list, String id) throws InterruptedException {
        clickOnly(list, id);
        await(() -> true);
    }

    /** Clicks it without running the main looper afterwards. */
    static void clickOnly(RecyclerView list, String id) {
        PaintingTaskAdapter adapter = (PaintingTaskAdapter) list.getAdapter();
        int position = 0;
        // This scan has no bound, so the id must be in the adapter.
        while (!id.equals(adapter.getItem(position).getId())) {
            position++;
        }
        list.scrollToPosition(position);
        // Idling the looper for 20 ms lets the scroll lay out, so a view holder exists at that
        // position before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the tab of the key and gives its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(PaintingTaskListActivity activity, String key) throws InterruptedException {
        ((View) activity.findViewById(R.id.ll_tabs).findViewWithTag(key)).performClick();
        // Runs the looper so the fragment transaction started by the tab tap has committed before
        // the lookup by tag.
        await(() -> true);
        // The fragment's tag equals the tab key. The cast is unchecked, so a wrong type fails only
        // at the caller's assignment.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(key);
    }

    /** The screen started last: "task_id from" for the painting screen, else its class. */
    static String started(Activity activity) {
        // getNextStartedActivity consumes the intent, so each call returns the next launch, or
        // null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // For the painting screen this gives, for example, "d2 daily", built from the task_id and
        // from extras.
        return intent.getComponent().getClassName().equals(PaintingTaskActivity.class.getName())
                ? intent.getStringExtra("task_id") + " " + intent.getStringExtra("from") : intent.getComponent().getClassName();
    }

    static boolean logged(String event) {
        // Matching on a prefix lets a caller check an event name with only some of its parameters,
        // such as "Image_open cardName=d2".
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith(event));
    }
}
