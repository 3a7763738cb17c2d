/*
 * Exercises the halloween_daily tab of the task list screen under Robolectric. Each test starts
 * PaintingTaskListActivity through MainScreenTestSupport, taps the tab and waits for its grid. It
 * then clicks tasks by id and checks three things: which screen was launched, which preference
 * sets recorded the task, and which Analytics lines were logged. Some state is static and outlives
 * a test: ClickGuard.locked, FeatureFlags.enabled and the billing LiveData. setUp or start sets
 * these back, so setUp must run before start. spans probes the grid's SpanSizeLookup by replacing
 * the adapter's items with four briefs of known types.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.google.gson.Gson;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.PaintingTaskBrief;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HalloweenDailyFragmentTest {
    @Before
    public void setUp() throws Exception {
        // reset has to run before start so the new activity gets a fresh database and a fresh
        // view-model factory.
        MainScreenTestSupport.reset();
        // ClickGuard.locked is static, and the calendar test locks it, so it is cleared to keep
        // the tests independent.
        ClickGuard.locked = false;
    }

    /**
     * Callers pass unquoted keys such as {type:0}, which Gson's fromJson accepts because it reads
     * leniently.
     */
    private static PaintingTaskBrief brief(String json) {
        return new Gson().fromJson(json, PaintingTaskBrief.class);
    }

    /** The span of each entry type (task, 1, placeholder, transfer) on the fragment's grid. */
    private static int[] spans(HalloweenDailyFragment halloween, RecyclerView list) {
        // After this call, positions 0 to 3 hold types 0, 1, 3 and 5 in that order, so each lookup
        // index below maps to one entry type.
        halloween.paintingTaskAdapter.submitList(Arrays.asList(brief("{type:0}"), brief("{type:1}"), brief("{type:3}"), brief("{type:5}")));
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        // On the phone grid of 2 spans this gives [1, 2, 2, 1]: types 1 and 3 fill a whole row,
        // while a task and the transfer entry take one cell each.
        return new int[] {lookup.getSpanSize(0), lookup.getSpanSize(1), lookup.getSpanSize(2), lookup.getSpanSize(3)};
    }

    @Test
    public void halloweenTabStartsANewTaskAfterItsAdOnItsGrid() throws Exception {
        PaintingTaskListActivity activity = start();
        HalloweenDailyFragment halloween = tab(activity, "halloween_daily");
        // Waits for at least 5 entries so that d2 is in the adapter before click scans for it.
        RecyclerView list = list(halloween.getView(), 5);
        // With no ticket and ads on, the click goes through the ad path. The assertions that
        // follow check that d2 was recorded as having shown its enter ad, that the loading view is
        // hidden again, and that the painting screen opened with from=daily.
        click(list, "d2");
        assertEquals("d2 daily", started(activity));
        assertTrue(PaintingTaskManager.getStringSetPref(activity, "prefTaskIdSetShownEnterAd").contains("d2"));
        assertFalse(halloween.loadingAdView.isShown());
        assertTrue(logged("Image_onClick from=daily"));
        assertTrue(logged("Image_open cardName=d2"));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("[1, 2, 2, 1]", Arrays.toString(spans(halloween, list)));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletFullRowsTakeFourSpans() throws Exception {
        HalloweenDailyFragment halloween = tab(start(), "halloween_daily");
        // This test does not wait for items, because it reads only the layout manager's span count
        // and lookup, which exist once the view is created.
        RecyclerView list = halloween.getView().findViewById(R.id.rv_painting_task_list);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // With 4 spans, the full-row types 1 and 3 take 4, while tasks and the transfer entry
        // still take 1.
        assertEquals("[1, 4, 4, 1]", Arrays.toString(spans(halloween, list)));
    }

    @Test
    public void halloweenClickPathsAndCalendar() throws Exception {
        // d1 is stored as Done before the activity starts, so the first load already lists it with
        // that status.
        work("d1", "Done", 0);
        PaintingTaskListActivity activity = start();
        // Recording d3's enter ad before the tab opens makes its click skip the ad and start at
        // once.
        PaintingTaskManager.addShownEnterAdTask(activity, "d3");
        HalloweenDailyFragment halloween = tab(activity, "halloween_daily");
        // The test waits for 6 entries because d6 is the last task it clicks.
        RecyclerView list = list(halloween.getView(), 6);

        // Done: its detail dialog. Its enter ad shown before: it starts.
        click(list, "d1");
        // On this tab the detail dialog is added to the activity's fragment manager, whereas My
        // Works adds it to the fragment's child manager.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("task_detail_dialog"));
        click(list, "d3");
        assertEquals("d3 daily", started(activity));

        // A subscribers' Halloween task sends a non-VIP to the subscription page, and starts for a subscriber.
        click(list, "d5");
        assertEquals(ChristmasPromotionActivity.class.getName(), started(activity));
        // The subscribed flag is set back to false two clicks later so that the following clicks
        // take the non-subscriber path.
        activity.mBillingViewModel.subscribed.setValue(true);
        click(list, "d5");
        assertEquals("d5 daily", started(activity));
        activity.mBillingViewModel.subscribed.setValue(false);

        // A ticket stands in for the ad and is recorded for the task.
        PaintingTaskManager.putIntPref(activity, 2, AdTicketViewModel.PREF_COUNT);
        click(list, "d4");
        assertEquals("Ad ticket used (2 held)", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PaintingTaskManager.getIntPref(activity, 0, AdTicketViewModel.PREF_COUNT));
        assertTrue(PaintingTaskManager.getStringSetPref(activity, "prefTaskIdSetTicketUsed").contains("d4"));
        assertEquals("d4 daily", started(activity));

        // Ads off: it starts, with no ad recorded.
        FeatureFlags.enabled = false;
        click(list, "d6");
        assertEquals("d6 daily", started(activity));
        assertFalse(PaintingTaskManager.getStringSetPref(activity, "prefTaskIdSetShownEnterAd").contains("d6"));

        // The calendar opens unless the guard is locked, and locks it while it shows.
        Dialog before = ShadowDialog.getLatestDialog();
        ClickGuard.locked = true;
        halloween.getView().findViewById(R.id.tv_calendar).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(logged("Daily_Calendar_onClick"));
        ClickGuard.locked = false;
        halloween.getView().findViewById(R.id.tv_calendar).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing() && ClickGuard.locked);
        assertTrue(logged("Daily_Calendar_onClick"));
        // Picking a past day scrolls the list to that day's task.
        LocalDate day = LocalDate.now().minusDays(29);
        ((DatePickerDialog) calendar).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((DatePickerDialog) calendar).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list scrolls after the looper runs, so the test waits until position 30 is bound.
        await(() -> list.findViewHolderForAdapterPosition(30) != null);
        assertEquals("d30", halloween.paintingTaskAdapter.getItem(30).getId());
        // Confirming the date releases the guard that opening the calendar had taken.
        assertFalse(ClickGuard.locked);
    }
}
