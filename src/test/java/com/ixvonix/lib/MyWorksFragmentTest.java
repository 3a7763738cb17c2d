/*
 * Tests the my_works tab. setUp stores eight works, d1 to d8, with d3 Done and the rest
 * Processing, each updated one millisecond before the previous one, so d1 is the newest. It then
 * opens the second tab and waits for the seven in-progress entries and for the adapter's listener.
 * The tests click works to open their detail dialog in the fragment's child manager. In edit mode
 * they long-press a work, which hands it to the recommend_list fragment; its open button runs the
 * ad, ticket and subscription path.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.MainScreenTestSupport.click;
import static com.ixvonix.lib.MainScreenTestSupport.list;
import static com.ixvonix.lib.MainScreenTestSupport.logged;
import static com.ixvonix.lib.MainScreenTestSupport.start;
import static com.ixvonix.lib.MainScreenTestSupport.work;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.google.gson.Gson;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyWorksFragmentTest {
    private PaintingTaskListActivity activity;
    private MyWorksFragment works;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        MainScreenTestSupport.reset();
        long now = System.currentTimeMillis();
        for (int n = 1; n <= 8; n++) {
            // now - n puts d1 first by update time. Only d3 is Done, which leaves seven works in
            // progress.
            work("d" + n, n == 3 ? "Done" : "Processing", now - n);
        }
        activity = start();
        ((android.view.ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        // Runs the looper so the tab's fragment transaction commits before the lookup by tag.
        await(() -> true);
        works = (MyWorksFragment) activity.getSupportFragmentManager().findFragmentByTag("my_works");
        // 7 is the in-progress count, which is 8 works less the one Done work.
        list = list(works.getView(), 7);
        // The adapter's listener is set after the list shows, and the test later calls it
        // directly.
        await(() -> works.paintingTaskAdapter.listener != null);
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Unlike MainScreenTestSupport.started, this returns the task_id alone, without the from
        // extra.
        return intent.getComponent().getClassName().equals(PaintingTaskActivity.class.getName()) ? intent.getStringExtra("task_id")
                : intent.getComponent().getClassName();
    }

    private void readyClick(String id) throws InterruptedException {
        // This scan has no bound, so the id must be listed.
        int position = 0;
        while (!id.equals(works.paintingTaskAdapter.getItem(position).getId())) {
            position++;
        }
        list.scrollToPosition(position);
        await(() -> true);
        // In edit mode a long press selects the work instead of opening it. The recommend list
        // then holds it as pressedTask and the rest of the screen is covered.
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        await(() -> true);
        RecommendListFragment recommend = (RecommendListFragment) activity.getSupportFragmentManager().findFragmentByTag("recommend_list");
        assertEquals(id, recommend.pressedTask.getId());
        assertEquals(View.VISIBLE, works.notHighlightArea.getVisibility());
        recommend.getView().findViewById(R.id.tv_open).performClick();
        await(() -> true);
    }

    @Test
    public void myWorksClicksEditModeAndScrolls() throws Exception {
        click(list, "d1");
        // On this tab the detail dialog is a child of the fragment, not of the activity.
        assertTrue(works.getChildFragmentManager().findFragmentByTag("task_detail_dialog") instanceof TaskDetailDialogHost);
        assertTrue(logged("MyWorks_onClick cardName=d1"));
        assertTrue(logged("Image_onClick from=in progress"));
        TextView status = works.getView().findViewById(R.id.tv_status_tag);
        // The status tag switches the list to Done works, which is only d3 here, so the count is
        // 1. The second click switches back.
        status.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        status.performClick();

        // Edit mode: a long press highlights the work and shows the recommend list; choosing it there takes
        // the open path: no ticket, so the ad session (no fill) ends and the task opens, recorded.
        works.getView().findViewById(R.id.tv_edit).performClick();
        readyClick("d2");
        assertEquals("d2", opened());
        assertTrue(PaintingTaskManager.getStringSetPref(activity, "prefTaskIdSetShownEnterAd").contains("d2"));
        assertTrue(logged("MyWorks_RecommendList_onClick cardName=d2 from=inprogress"));
        // Once the task opens, the loading view, the highlight cover and the hidden tab bar are
        // all restored.
        assertEquals(View.GONE, works.loadingAdView.getVisibility());
        assertEquals(View.GONE, works.notHighlightArea.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tabs).getVisibility());
        // unlockTasks gains an entry only after the open completes, so the test waits for it.
        await(() -> works.unlockTasks.iterator().hasNext());

        // A ticket replaces the ad.
        PaintingTaskManager.putIntPref(activity, 2, AdTicketViewModel.PREF_COUNT);
        readyClick("d4");
        assertEquals("Ad ticket used (2 held)", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PaintingTaskManager.getIntPref(activity, 0, AdTicketViewModel.PREF_COUNT));
        assertEquals("d4", opened());

        // A subscribers' task sends a non-VIP to the subscription page; with ads off a task opens at once.
        PaintingTaskListener handler = works.paintingTaskAdapter.listener;
        // The brief is built from JSON and is not in the list, so the click path runs without a
        // row.
        handler.onTaskReadyClick(0, new Gson().fromJson("{\"id\":\"d9\",\"subScript\":6}", PaintingTaskBrief.class));
        assertEquals(ChristmasPromotionActivity.class.getName(), opened());
        // With ads off, the same brief opens the painting screen even though no subscription is
        // set.
        FeatureFlags.enabled = false;
        handler.onTaskReadyClick(0, new Gson().fromJson("{\"id\":\"d9\",\"subScript\":6}", PaintingTaskBrief.class));
        assertEquals("d9", opened());

        // Scrolling down 40 pixels hides the tab bar.
        list.scrollBy(0, 40);
        await(() -> true);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tabs).getVisibility());
    }

    private File preview(String id) throws Exception {
        // The parent folders are created because the preview path does not yet exist in a fresh
        // sandbox.
        File preview = new File(PaintingTask.getPreviewPath(activity, id));
        preview.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(preview)) {
            // An 8 by 8 PNG is enough to give the dialog a real image file to copy.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return preview;
    }

    @Test
    public void aDoneWorksDetailSavesItsImageToPictures() throws Exception {
        File preview = preview("d3");
        // Switching to the Done list makes d3 clickable.
        works.getView().findViewById(R.id.tv_status_tag).performClick();
        await(() -> true);
        click(list, "d3");
        TaskDetailDialogHost done = (TaskDetailDialogHost) works.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        // The MyWorksDone_show event signals that the dialog has bound the task.
        await(() -> logged("MyWorksDone_show"));
        // With enableWaterMarkAD off, the download button is enabled. The next test turns the flag
        // on and expects it disabled.
        assertTrue(done.tvDownloadImage.getVisibility() == View.VISIBLE && done.ivDownloadImage.isEnabled());
        // No extra options: the watermark shows on a done work that has not removed it.
        assertEquals(View.VISIBLE, done.ivWaterMark.getVisibility());
        done.tvDownloadImage.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The copy is named after the task id and saved in the app's own Pictures folder.
        File copy = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "d3.png");
        assertEquals("Image saved: " + copy.getPath(), ShadowToast.getTextOfLatestToast());
        // The saved bytes match the preview exactly, so the preview is copied rather than
        // re-encoded.
        assertArrayEquals(Files.readAllBytes(preview.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aWorkDeletedFromItsDetailLeavesMyWorksAtOnce() throws Exception {
        click(list, "d1");
        TaskDetailDialogHost detail = (TaskDetailDialogHost) works.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        // The test waits for the dialog to load its task, since deleting needs that task.
        await(() -> detail.paintingTask != null);
        detail.tvDelete.performClick();
        // The dialog closes and the list drops from 7 to 6 entries without a reload.
        await(() -> !detail.isAdded() && list.getAdapter().getItemCount() == 6);
        // d1 was the newest, so once it is deleted d2 moves to position 0.
        assertEquals("d2", works.paintingTaskAdapter.getItem(0).getId());
    }

    @Test
    public void taskDetailDialogShowsTheViewsOfTheTasksStatus() throws Exception {
        preview("d1");
        click(list, "d1");
        TaskDetailDialogHost detail = (TaskDetailDialogHost) works.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
        await(() -> logged("MyWorksInProgress_show"));
        assertEquals(View.VISIBLE, detail.tvContinue.getVisibility());
        assertEquals(View.VISIBLE, detail.tvRestart.getVisibility());
        assertEquals(View.GONE, detail.tvDownloadImage.getVisibility());
        assertEquals(View.GONE, detail.ivPlayControl.getVisibility());
        assertEquals(View.GONE, detail.ivWaterMark.getVisibility());
        assertEquals(View.VISIBLE, detail.ivPreviewAnimation.getVisibility());
        detail.tvContinue.performClick();
        // The Continue intent is kept so that the painting screen can be built from it at the end
        // of the test.
        Intent painting = shadowOf(activity).getNextStartedActivity();
        assertEquals("d1", painting.getStringExtra("task_id"));
        await(() -> true);

        // start does not reset this flag, so the finally block turns it off again.
        RemoteFeatureFlags.enableWaterMarkAD = true;
        try {
            works.getView().findViewById(R.id.tv_status_tag).performClick();
            await(() -> true);
            click(list, "d3");
            TaskDetailDialogHost done = (TaskDetailDialogHost) works.getChildFragmentManager().findFragmentByTag("task_detail_dialog");
            await(() -> logged("MyWorksDone_show"));
            assertEquals(View.GONE, done.tvContinue.getVisibility());
            assertEquals(View.VISIBLE, done.tvDownloadImage.getVisibility());
            assertEquals(View.VISIBLE, done.ivWaterMark.getVisibility());
            assertEquals(View.VISIBLE, done.ivPlayControl.getVisibility());
            assertTrue(done.tvDownloadImage.getVisibility() == View.VISIBLE && !done.ivDownloadImage.isEnabled());
        } finally {
            RemoteFeatureFlags.enableWaterMarkAD = false;
        }

        // The painting screen opens the task and shows it.
        PaintingTaskActivity screen = Robolectric.buildActivity(PaintingTaskActivity.class, painting).setup().get();
        TextView text = screen.findViewById(R.id.tv_task_status);
        // The painting screen loads the task asynchronously, so the test waits until its status
        // text names d1.
        await(() -> text.getText().toString().equals("Task d1: 24 sections"));
        assertTrue(((ImageView) screen.findViewById(R.id.iv_preview)) != null);
    }
}
