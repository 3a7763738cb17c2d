/*
 * Robolectric checks of the badge screens, driven through the real activity. They cover the daily
 * badge tab, the badge quest tab, the recommend list opened from My Works, the task detail's
 * watermark ad, and the typed Bundle and Intent readers. Each test seeds prefs or works, starts
 * the activity, picks a tab, then taps views. It asserts prefs, toasts, logged events and the
 * started task. setUp must run before each test, because the daily list sits in a process-wide
 * cache that survives from one test to the next.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.MainScreenTestSupport.click;
import static com.ixvonix.lib.MainScreenTestSupport.list;
import static com.ixvonix.lib.MainScreenTestSupport.logged;
import static com.ixvonix.lib.MainScreenTestSupport.start;
import static com.ixvonix.lib.MainScreenTestSupport.started;
import static com.ixvonix.lib.MainScreenTestSupport.tab;
import static com.ixvonix.lib.MainScreenTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.PaintingTaskBrief;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BadgeScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        MainScreenTestSupport.reset();
        // The daily badge list is made once per process: its tasks start locked and unlit.
        if (PaintingTaskCache.badgeDailyState.isInitialized()) {
            // The cast reaches the repository's liveData, whose data is the task list the daily
            // tab shows.
            LoadStateResult<?> loaded = ((BadgeDailyRepository) PaintingTaskCache.badgeDailyState.getValue()).liveData.getValue();
            for (PaintingTaskBrief task : loaded == null || loaded.data == null ? new ArrayList<PaintingTaskBrief>() : (List<PaintingTaskBrief>) loaded.data) {
                task.setUnlockDailyBadge(false);
                task.setLightBadge(false);
            }
        }
    }

    /**
     * Scrolls first because a RecyclerView only has holders for bound positions. The holder is
     * read again after the wait, so the current view is returned.
     */
    private static View item(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Awaiting an always-true condition is the settle step used after each action, before
     * asserting.
     */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        await(() -> true);
    }

    @Test
    public void dailyBadgesUnlockTasksWithPointsAndLightBadges() throws Exception {
        // Seeds seven daily tasks, 350 points and the spring badge as unlocked. The tap on
        // position 4 costs 300 points, leaving 350 - 300 = 50.
        PaintingTaskListActivity activity = start();
        PaintingTaskManager.putLongPref(activity, DailyViewModel.PREF_POINTS, 350);
        PaintingTaskManager.putStringSetPref(activity, "prefUnlockedBadgeKeySet", Collections.singleton("spring"));
        DailyBadgeFragment badges = tab(activity, "daily_badge");
        RecyclerView list = badges.binding.rvDailyTasks;
        await(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("350 points", badges.binding.tvPoints.getText().toString());

        // A locked task with 300 points or more: unlocked for them, and the animation runs; then it opens.
        tap(item(list, 4));
        assertEquals(50, PaintingTaskManager.getLongPref(activity, DailyViewModel.PREF_POINTS));
        // Position 4 holds bd5, the fifth of bd1 to bd7.
        assertTrue(badges.adapter.unlockedTaskIds.contains("bd5"));
        assertTrue(logged("Daily_Image_onClick from=unlocked"));
        // The lock label is checked only once the unlock animation ends. The item is looked up
        // again, since its holder may have been rebound.
        await(() -> !badges.getUnlockAnimator().isRunning());
        assertEquals(View.GONE, item(list, 4).findViewById(R.id.tv_lock).getVisibility());
        tap(item(list, 4));
        // A second tap on the now-unlocked task opens it, with daily as its source.
        assertEquals("bd5 daily", started(activity));

        // With fewer points, the locked tip.
        tap(item(list, 5));
        // 50 points is below the 300 needed, so nothing is spent and the unlocked set keeps its
        // one task.
        assertEquals("Collect 300 points to unlock this picture", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("Daily_Image_onClick from=locked"));
        assertEquals(1, badges.adapter.unlockedTaskIds.size());

        // A badge whose day is still to come gives its tip; one whose day has come lights and shows its dialog.
        tap(item(list, 6).findViewById(R.id.iv_badge));
        assertEquals("This badge lights up on its day", ShadowToast.getTextOfLatestToast());
        tap(item(list, 0).findViewById(R.id.iv_badge));
        DailyBadgeUnlockDialog unlock = (DailyBadgeUnlockDialog) badges.getChildFragmentManager().findFragmentByTag("daily_badge_unlock");
        // Not cancelable, so back presses and outside taps don't close it.
        assertFalse(unlock.isCancelable());
        assertTrue(PaintingTaskManager.getStringSetPref(activity, "prefHalloweenDailyLightBadgeIdSet").contains("spring"));
        assertTrue(logged("Image_onClick from=daily_badge"));
        // The pref is written when the dialog opens, but the adapter marks spring lit only after
        // tv_ok is tapped.
        assertFalse(badges.adapter.lightBadgeIds.contains("spring"));
        tap(unlock.getView().findViewById(R.id.tv_ok));
        assertTrue(badges.adapter.lightBadgeIds.contains("spring"));

        // A badge not unlocked: its tip.
        PaintingTaskManager.putStringSetPref(activity, "prefUnlockedBadgeKeySet", new HashSet<>());
        // The pref is changed after the list is shown and still takes effect, so it is read at tap
        // time.
        tap(item(list, 1).findViewById(R.id.iv_badge));
        assertEquals("Unlock this badge first", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Seeds ba2 and ba4 as collected and ba3 as completed, with a Done work, before the activity
     * starts. Then it waits for all eight quest tasks. The activity comes back through the
     * one-slot array, because the method returns the fragment.
     */
    private BadgeQuestFragment questTab(PaintingTaskListActivity[] activity) throws Exception {
        PaintingTaskManager.putStringSetPref(context, "prefBadgeQuestCollectedTaskIds", new HashSet<>(Arrays.asList("ba2", "ba4")));
        PaintingTaskManager.putStringSetPref(context, "prefBadgeQuestCompletedTaskIds", Collections.singleton("ba3"));
        work("ba3", "Done", 0);
        activity[0] = start();
        BadgeQuestFragment quest = tab(activity[0], "badge_quest");
        list(quest.getView(), 8);
        return quest;
    }

    @Test
    public void badgeQuestOpensACollectedTaskAfterItsAd() throws Exception {
        PaintingTaskListActivity[] activity = new PaintingTaskListActivity[1];
        BadgeQuestFragment quest = questTab(activity);
        assertTrue(quest.badgeInfo.collectedTaskIds.contains("ba2"));
        // A collected task opens after its enter ad, and its id joins prefTaskIdSetShownEnterAd.
        click(quest.getView().findViewById(R.id.rv_painting_task_list), "ba2");
        assertEquals("ba2 badge_quest", started(activity[0]));
        assertTrue(PaintingTaskManager.getStringSetPref(activity[0], "prefTaskIdSetShownEnterAd").contains("ba2"));
        assertTrue(logged("StoryPage_Image_onClick cardName=ba2"));
        assertTrue(logged("Image_onClick from=badge_quest"));
    }

    @Test
    public void badgeQuestToastsDetailsTicketsAndUnlockedTasks() throws Exception {
        PaintingTaskListActivity[] activity = new PaintingTaskListActivity[1];
        BadgeQuestFragment quest = questTab(activity);
        RecyclerView list = quest.getView().findViewById(R.id.rv_painting_task_list);
        click(list, "ba7");
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        click(list, "ba5");
        assertEquals("Collect this picture first", ShadowToast.getTextOfLatestToast());
        // Neither refused tap logs a StoryPage click.
        assertFalse(logged("StoryPage_Image_onClick"));

        // Completed: its detail dialog, unless it is being opened.
        quest.processingTaskIds.add("ba3");
        click(list, "ba3");
        assertNull(quest.getChildFragmentManager().findFragmentByTag("task_detail_dialog"));
        quest.processingTaskIds.clear();
        click(list, "ba3");
        assertTrue(quest.getChildFragmentManager().findFragmentByTag("task_detail_dialog") instanceof TaskDetailDialogHost);

        // A ticket stands in for the ad; a task unlocked before opens at once.
        PaintingTaskManager.putIntPref(activity[0], 1, AdTicketViewModel.PREF_COUNT);
        click(list, "ba4");
        assertEquals("Ad ticket used (1 held)", ShadowToast.getTextOfLatestToast());
        assertEquals("ba4 badge_quest", started(activity[0]));
        // The row is inserted on its own thread and joined, so it is in the table before the wait
        // for the fragment's unlockedTasks to pick it up.
        Thread insert = new Thread(() -> AppDatabaseHolder.instance.getDatabase().unlockTaskDao().insert(new UnlockTaskInfo("ba2")));
        insert.start();
        insert.join();
        await(() -> quest.unlockedTasks.iterator().hasNext());
        click(list, "ba2");
        assertEquals("ba2 badge_quest", started(activity[0]));
        // Opened as already unlocked, ba2 skips the ad, so it is not added to the shown-ad set.
        assertFalse(PaintingTaskManager.getStringSetPref(activity[0], "prefTaskIdSetShownEnterAd").contains("ba2"));
    }

    /** My Works in edit mode, a long press on its work d1: the recommend list. */
    private static RecommendListFragment recommendList(PaintingTaskListActivity activity) throws Exception {
        // Position 0 must be d1, so callers seed it as their only work first. The cast fails fast
        // if another fragment holds the tag, and null comes back when none does.
        MyWorksFragment works = tab(activity, "my_works");
        RecyclerView list = list(works.getView(), 1);
        works.getView().findViewById(R.id.tv_edit).performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        await(() -> true);
        return (RecommendListFragment) activity.getSupportFragmentManager().findFragmentByTag("recommend_list");
    }

    @Test
    public void recommendListTapOpensTheRecommendedTaskAndClosesTheList() throws Exception {
        work("d1", "Processing", 0);
        PaintingTaskListActivity activity = start();
        RecommendListFragment recommend = recommendList(activity);
        RecyclerView recommended = recommend.getView().findViewById(R.id.rv_recommend_list);
        // Four recommendations. Tapping position 1 opens d3 with my_works as its source and closes
        // the list.
        await(() -> recommended.getAdapter().getItemCount() == 4);
        tap(item(recommended, 1));
        assertEquals("d3 my_works", started(activity));
        assertTrue(logged("RecommendList_Image_onClick") && logged("ListLongPress_Image_onClick cardName=d1"));
        // Closing clears the static isShowing flag, removes the fragment and hides
        // not_highlight_area.
        assertFalse(RecommendListFragment.isShowing);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("recommend_list"));
        assertEquals(View.GONE, activity.findViewById(R.id.not_highlight_area).getVisibility());
    }

    @Test
    public void recommendListHandsDragEndHoldAndDismissOn() throws Exception {
        work("d1", "Processing", 0);
        RecommendListFragment recommend = recommendList(start());
        List<String> events = new ArrayList<>();
        // Replaces the fragment's listener so each callback is recorded in order; drags with a
        // zero x are ignored.
        recommend.actionListener = new TaskActionListener() {
            public void onDrag(float x, float y) {
                if (x != 0) {
                    events.add("drag");
                }
            }

            public void onPageEnd() {
                events.add("end");
            }

            public void onDismissed() {
                events.add("dismissed");
            }

            public void onTaskHold(int position, PaintingTaskBrief task) {
                events.add("hold " + task.getId());
            }

            public void onTaskLongPress(int position, PaintingTaskBrief task) {
                events.add("press " + task.getId());
            }
        };
        RecyclerView recommended = recommend.getView().findViewById(R.id.rv_recommend_list);
        await(() -> recommended.getAdapter().getItemCount() == 4);
        // A scroll far past the end drives the drag and page-end callbacks.
        recommended.scrollBy(100000, 0);
        await(() -> true);
        // tv_open reports a hold on the pressed task, d1, then the list is dismissed.
        tap(recommend.getView().findViewById(R.id.tv_open));
        // The exact string means each recorded callback fired once, in this order.
        assertEquals("[drag, end, hold d1, dismissed]", events.toString());
    }

    @Test
    public void taskDetailAdWithNoFillLeavesTheWatermark() throws Exception {
        work("d3", "Done", 0);
        PaintingTaskListActivity activity = start();
        MyWorksFragment works = tab(activity, "my_works");
        tap(works.getView().findViewById(R.id.tv_status_tag));
        click(list(works.getView(), 1), "d3");
        TaskDetailDialogHost detail = (TaskDetailDialogHost) works.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        // The watermark shows only after the dialog loads, so the test waits for it before
        // tapping.
        await(() -> detail.ivWaterMark.getVisibility() == View.VISIBLE);
        tap(detail.ivWaterMark);
        FragmentManager manager = detail.getChildFragmentManager();
        AdLoadingDialog loading = (AdLoadingDialog) manager.findFragmentByTag("ad_loading");
        // The detail dialog keeps a reference to the loading dialog it showed.
        assertSame(loading, detail.loadingDialog);
        // With no ad filled, watching closes the loading dialog and shows the no-video toast.
        tap(loading.getView().findViewById(R.id.tv_watch));
        assertNull(manager.findFragmentByTag("ad_loading"));
        assertEquals("No video is available now", ShadowToast.getTextOfLatestToast());
        // Neither the dialog's flag nor the stored pref records a removal. The progress view is
        // hidden again, and the watermark stays visible.
        assertFalse(detail.isWaterMarkRemoved || PaintingTaskManager.getBooleanPref(activity, "prefWaterMarkRemoved", false));
        assertEquals(View.GONE, detail.progress.getVisibility());
        assertEquals(View.VISIBLE, detail.ivWaterMark.getVisibility());
    }

    @Test
    public void backCallbackCompatReadsTypedValuesOnApi33() {
        // The typed reads below are checked only at API 33 or above.
        assertTrue(Build.VERSION.SDK_INT >= 33);
        Bundle args = new Bundle();
        // A missing key gives null.
        assertNull(BackCallbackCompat.getBadgeInfo(args));
        BadgeInfo info = new BadgeInfo("a", "b");
        args.putSerializable("badge_info", info);
        assertSame(info, BackCallbackCompat.getBadgeInfo(args));
        // A value of another type under the same key also gives null, not a cast failure.
        args.putSerializable("badge_info", "a");
        assertNull(BackCallbackCompat.getBadgeInfo(args));
        Messenger messenger = new Messenger(new Handler());
        Intent intent = new Intent().putExtra("ClientCallbackMessenger", messenger).putExtra("lpTelemetryControlInfo", args);
        assertSame(messenger, BackCallbackCompat.getClientCallbackMessenger(intent));
        assertSame(args, BackCallbackCompat.getTelemetryControlInfo(intent));
        // The flag wrappers carry GET_META_DATA and MATCH_ALL as their values.
        assertEquals(PackageManager.GET_META_DATA, BackCallbackCompat.defaultApplicationInfoFlags().getValue());
        assertEquals(PackageManager.MATCH_ALL, BackCallbackCompat.defaultResolveInfoFlags().getValue());
    }
}
