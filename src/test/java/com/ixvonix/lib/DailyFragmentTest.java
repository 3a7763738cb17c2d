/*
 * Drives DailyFragment item clicks inside a started PaintingTaskListActivity and reads each
 * outcome back from four places: the next started intent, the prefTaskIdSetShownEnterAd string
 * set, dialogs found by tag, and analytics lines checked with logged. State is prepared through
 * MainScreenTestSupport helpers before start, and reset runs before every test. The fragment's
 * processingIds, the subscription LiveData and FeatureFlags.enabled change between clicks, so the
 * order of clicks within a test matters.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.MainScreenTestSupport.click;
import static com.ixvonix.lib.MainScreenTestSupport.list;
import static com.ixvonix.lib.MainScreenTestSupport.logged;
import static com.ixvonix.lib.MainScreenTestSupport.start;
import static com.ixvonix.lib.MainScreenTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.view.ListNoDataView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {
    @Before
    public void setUp() throws Exception {
        MainScreenTestSupport.reset();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees only
     * the launch after the previous one, and null means the click opened nothing.
     */
    private static String opened(PaintingTaskListActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(PaintingTaskActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("task_id");
    }

    private static boolean shown(PaintingTaskListActivity activity, String taskId) {
        return PaintingTaskManager.getStringSetPref(activity, "prefTaskIdSetShownEnterAd").contains(taskId);
    }

    @Test
    public void dailyClicksByStatus() throws Exception {
        work("d1", "Done", 0);
        work("d2", "Processing", 0);
        work("d3", "Processing", 0);
        PaintingTaskListActivity activity = start();
        // Recording d3 as already shown is what lets the later d3 click open directly instead of
        // showing the unlock dialog.
        PaintingTaskManager.addShownEnterAdTask(activity, "d3");
        DailyFragment daily = (DailyFragment) activity.getSupportFragmentManager().findFragmentByTag("daily");
        // The clicks below go to d1 through d5, so the list must hold five items.
        RecyclerView list = list(daily.getView(), 5);
        FragmentManager manager = activity.getSupportFragmentManager();

        // Done: the detail dialog, unless the task is still processing.
        daily.processingIds.add("d1");
        click(list, "d1");
        assertNull(manager.findFragmentByTag("task_detail_dialog"));
        daily.processingIds.clear();
        click(list, "d1");
        DialogFragment detail = (DialogFragment) manager.findFragmentByTag("task_detail_dialog");
        assertFalse(detail.isCancelable());
        detail.dismiss();
        // Idles the main looper once so the dismiss commits before the next click looks for
        // dialogs.
        ContentTestSupport.await(() -> true);

        // In progress, with ads on and no ad shown for it yet: the unlock dialog with its reward.
        click(list, "d2");
        UnlockRewardLoadingDialog unlock = (UnlockRewardLoadingDialog) manager.findFragmentByTag("watch_ad_to_unlock");
        assertEquals("unlock_pics", unlock.getTaskPreview());
        assertTrue(unlock.rewardController instanceof UnlockDialogCallback);
        // Showing the unlock dialog already records d2 in the shown set.
        assertTrue(shown(activity, "d2"));
        unlock.dismiss();
        ContentTestSupport.await(() -> true);

        // In progress, its ad already shown: it opens.
        click(list, "d3");
        assertEquals("d3", opened(activity));

        // New: the enter ad (no fill), then the task is recorded as shown and opens.
        click(list, "d4");
        assertEquals("d4", opened(activity));
        assertTrue(shown(activity, "d4"));
        assertTrue(logged("Interstitial_Enter_request cardName=d4"));
        assertTrue(logged("Daily_Image_onClick cardName=d4"));
        assertTrue(logged("Image_onClick from=daily"));
        assertTrue(logged("Image_open cardName=d4"));

        // A Halloween task opens at once for a subscriber.
        activity.mBillingViewModel.subscribed.setValue(true);
        click(list, "d5");
        assertEquals("d5", opened(activity));
        assertFalse(logged("Interstitial_Enter_request cardName=d5"));
    }

    @Test
    public void placementOffOrAdsOffOpenInProgressTasksAndAdNewOnes() throws Exception {
        work("d2", "Processing", 0);
        // The map given to start sets ad_special_card to false, and with it the in-progress d2
        // opens without entering the shown set.
        PaintingTaskListActivity activity = start(new Intent(Intent.ACTION_MAIN), Collections.singletonMap("ad_special_card", false));
        DailyFragment daily = (DailyFragment) activity.getSupportFragmentManager().findFragmentByTag("daily");
        RecyclerView list = list(daily.getView(), 4);
        click(list, "d2");
        assertEquals("d2", opened(activity));
        assertFalse(shown(activity, "d2"));
        // The flag is static and is turned off after the first click, so the same d2 is tried both
        // ways; d3, unseen so far, still logs its enter ad request and no unlock dialog appears.
        FeatureFlags.enabled = false;
        click(list, "d2");
        assertEquals("d2", opened(activity));
        click(list, "d3");
        assertEquals("d3", opened(activity));
        assertTrue(logged("Interstitial_Enter_request cardName=d3"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock"));
    }

    @Test
    public void aDailyListThatFailedShowsNoDataAndItsRetryLoadsIt() throws Exception {
        // The working base URL is kept so it can be put back before the retry; with the gone/
        // segment added the first daily load fails and the no-data view appears.
        String server = System.getProperty(ApiHolder.BASE_URL_PROPERTY);
        System.setProperty(ApiHolder.BASE_URL_PROPERTY, server + "gone/");
        PaintingTaskListActivity activity = start();
        DailyFragment daily = (DailyFragment) activity.getSupportFragmentManager().findFragmentByTag("daily");
        ListNoDataView noData = daily.getView().findViewById(R.id.no_data_view);
        ContentTestSupport.await(() -> noData.getVisibility() == View.VISIBLE);
        System.setProperty(ApiHolder.BASE_URL_PROPERTY, server);
        // Retry runs with the working URL again, so the five items load and the no-data view is
        // hidden.
        noData.retry.performClick();
        list(daily.getView(), 5);
        assertEquals(View.GONE, noData.getVisibility());
        assertTrue(logged("Nodata_TryAgainButton_onClick"));
    }
}
