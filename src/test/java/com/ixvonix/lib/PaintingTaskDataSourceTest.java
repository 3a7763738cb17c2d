/*
 * Tests PaintingTaskManager's paged LiveData for each category. Each test seeds SQL tables,
 * requests a category's LiveData, and load waits until its state leaves LOADING before returning
 * the PagedList. ids flattens that list to task ids, writing each non-task entry as "#" plus its
 * type. tearDown clears the remote config and LibraryTaskData.key, because both are static and
 * outlive a test.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.ContentTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.tasklist.LibraryTaskData;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A category's paged task list from the content server stand-in, with its filters and inserts. */
@RunWith(RobolectricTestRunner.class)
public class PaintingTaskDataSourceTest {
    @Before
    public void setUp() throws Exception {
        ContentTestSupport.setUp();
    }

    @After
    public void tearDown() {
        FirebaseRemoteConfigManager.getInstance().activate(new HashMap<>());
        LibraryTaskData.key = null;
    }

    private static PagedList<PaintingTaskBrief> load(MutableLiveData<LoadStateResult<PagedList<PaintingTaskBrief>>> liveData,
                                                     LoadState expected) throws InterruptedException {
        // Each request sets LOADING at once, so the value is already non-null when the wait
        // starts.
        await(() -> liveData.getValue().state != LoadState.LOADING);
        assertEquals(expected, liveData.getValue().state);
        return liveData.getValue().data;
    }

    private static List<String> ids(List<PaintingTaskBrief> list) {
        List<String> ids = new ArrayList<>();
        for (PaintingTaskBrief brief : list) {
            // For example, a transfer entry of type 5 becomes "#5".
            ids.add(brief.getType() == 0 ? brief.getId() : "#" + brief.getType());
        }
        return ids;
    }

    @Test
    public void loadsPagesWithStatusesAndTransferEntryAndPagesForward() throws Exception {
        sql("INSERT INTO execute_state (taskId, status) VALUES ('d1', 'Processing'), ('d2', 'Done')");
        MutableLiveData<LoadStateResult<PagedList<PaintingTaskBrief>>> liveData =
                PaintingTaskManager.getDefaultTaskListLiveData("daily");
        assertEquals(LoadState.LOADING, liveData.getValue().state);
        PagedList<PaintingTaskBrief> list = load(liveData, LoadState.SUCCESS);
        // A later request for daily with other arguments returns an equal LiveData rather than
        // building a new one.
        assertEquals(liveData, PaintingTaskManager.getTaskListLiveData("daily", true, true, true, "x"));
        // 50 tasks of page 1, and the transfer entry at the server's index 3 less one
        assertEquals(51, list.size());
        assertEquals(Arrays.asList("d1", "d2", "#5", "d3"), ids(list.subList(0, 4)));
        assertEquals(ExecuteStatus.Processing, list.get(0).getExecuteStatus());
        assertEquals(ExecuteStatus.Done, list.get(1).getExecuteStatus());
        assertEquals(ExecuteStatus.None, list.get(3).getExecuteStatus());
        // The category's task type is cached after the first load: 0 here.
        assertEquals(0, (int) PaintingTaskCache.taskTypes.get("daily"));

        // Touching index 50, the last one, loads page 2, which adds 50 entries and brings the size
        // to 101. The single transfer entry shifts d51 to index 51.
        list.loadAround(50);
        await(() -> list.size() > 51);
        assertEquals(101, list.size());
        assertEquals("d51", list.get(51).getId());

        // a refresh replays pages 1 and 2 into a new list
        PaintingTaskManager.refreshTaskLists();
        assertEquals(LoadState.LOADING, liveData.getValue().state);
        PagedList<PaintingTaskBrief> reloaded = load(liveData, LoadState.SUCCESS);
        assertEquals(101, reloaded.size());
    }

    @Test
    public void failedLoadEndsInErrorAndTheEvent() throws Exception {
        ShadowLog.clear();
        MutableLiveData<LoadStateResult<PagedList<PaintingTaskBrief>>> liveData = PaintingTaskManager.getDefaultTaskListLiveData("nope");
        // An unknown category ends in ERROR with no data, and logs an event that carries the
        // category and the reason.
        assertNull(load(liveData, LoadState.ERROR));
        assertEquals("filterTaskList: list is empty", liveData.getValue().message);
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("ErrorMessage_NoData_onCreate ")
                && log.msg.contains(" category=nope") && log.msg.contains(" reason=list is empty")));
    }

    @Test
    public void placeholdersFollowTheRemoteConfigWhenPrefetching() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("feed_ad_enable", true);
        // The offset is 2 and the interval is 3: a placeholder follows every 3 tasks, so
        // placeholders fall where i % 4 == 2.
        config.put("feed_ad_leading_offset", 2L);
        config.put("feed_ad_insert_interval", 3L);
        FirebaseRemoteConfigManager.getInstance().activate(config);
        FeatureFlags.enabled = true;

        // 40 tasks: the leading slot at 2, then one after every 3 tasks
        List<String> ids = ids(load(PaintingTaskManager.getTaskListLiveData("ULypFlA-Zr", false, false, true, ""), LoadState.SUCCESS));
        // 40 tasks give placeholders at 2, 6, and so on up to 50, which is 13 of them, for 53
        // entries in all.
        assertEquals(53, ids.size());
        for (int i = 0; i < ids.size(); i++) {
            assertEquals("index " + i, i % 4 == 2, ids.get(i).equals("#3"));
        }
        // not without prefetch, nor for task type 1
        assertEquals(40, load(PaintingTaskManager.getTaskListLiveData("0zBHo6DD7G", false, false, false, ""), LoadState.SUCCESS).size());
        assertEquals(50, load(PaintingTaskManager.getTaskListLiveData("ugc_hot", false, false, true, ""), LoadState.SUCCESS).size());
        // nor with ads off (this category comes through the second API instance)
        FeatureFlags.enabled = false;
        assertEquals(20, load(PaintingTaskManager.getTaskListLiveData("AldNqOY7JM", false, false, true, ""), LoadState.SUCCESS).size());
        FeatureFlags.enabled = true;
    }

    @Test
    public void filtersPushGiftsDoneTasksGiftsAndBonus() throws Exception {
        sql("INSERT INTO push_gift_info VALUES ('PG3', 10), ('pg7', 30), ('pg5', 20), ('zz', 40)");
        // The entries are ordered by the second column, highest first (30, 20, 10). 'PG3' still
        // matches pg3, so the match ignores case, and 'zz' yields no entry.
        assertEquals(Arrays.asList("pg7", "pg5", "pg3"),
                ids(load(PaintingTaskManager.getDefaultTaskListLiveData("ra3KHGX2fm"), LoadState.SUCCESS)));

        sql("INSERT INTO gift_info VALUES ('d9', 5), ('d4', 9), ('D5', 7)");
        // Only d4 (9) and d9 (5) come back as tasks, higher value first, followed by the transfer
        // entry.
        assertEquals(Arrays.asList("d4", "d9", "#5"),
                ids(load(PaintingTaskManager.getTaskListLiveData("daily", false, true, false, ""), LoadState.SUCCESS)));

        sql("INSERT INTO execute_state (taskId, status) VALUES ('b1', 'Done'), ('b2', 'Done')");
        PaintingTaskManager.putStringSetPrefDefault("prefBonusTaskIdSet", Set.of("b2", "b4"));
        // the done tasks stay while the preference is unset
        LibraryTaskData.key = "library_bonus";
        MutableLiveData<LoadStateResult<PagedList<PaintingTaskBrief>>> bonus =
                PaintingTaskManager.getTaskListLiveData("library_bonus", true, false, false, "");
        // Both bonus ids are listed while prefShowCompleteInLibrary is unset, even though b2 is
        // Done.
        assertEquals(Arrays.asList("b2", "b4"), ids(load(bonus, LoadState.SUCCESS)));
        PaintingTaskManager.putBooleanPref(RuntimeEnvironment.getApplication(), "prefShowCompleteInLibrary", false);
        // Once the preference is false, refreshing the category drops the Done b2.
        PaintingTaskManager.refreshTaskList("library_bonus");
        PaintingTaskManager.refreshTaskList("unknown");
        assertEquals(Arrays.asList("b4"), ids(load(bonus, LoadState.SUCCESS)));
        // Refreshing a category that was never requested leaves no entry for it in the map.
        assertNull(PaintingTaskCache.taskListMap.get("unknown"));
    }
}
