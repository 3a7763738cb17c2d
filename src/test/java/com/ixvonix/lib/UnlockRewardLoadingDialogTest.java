/*
 * Robolectric tests of the dialog that opens when a daily task still in progress is clicked on the
 * task list screen. setUp registers six daily works, d1 to d6, starts the activity and keeps its
 * daily list. Each test opens the dialog with unlock and lets await play out its loading. It then
 * clicks the dialog's buttons and checks the toasts, logged events, launched purchases, stored
 * counts and the task id sent to the next activity. Static state such as isShowing, the feature
 * flags and the purchase list outlives a single dialog, so later steps in a test build on earlier
 * ones.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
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

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class UnlockRewardLoadingDialogTest {
    /**
     * The activity started in setUp; every dialog in a test is shown on its support fragment
     * manager.
     */
    private PaintingTaskListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // The reset comes before any work is registered, so the list is built from exactly the six
        // works added below.
        MainScreenTestSupport.reset();
        for (int n = 1; n <= 6; n++) {
            work("d" + n, "Processing", 0);
        }
        activity = start();
        // The 6 matches the six works registered above.
        list = list(activity.getSupportFragmentManager().findFragmentByTag("daily").getView(), 6);
    }

    /**
     * Clicks the in-progress daily task (not today's), which shows the unlock dialog, and runs nothing more: once
     * the main looper runs, the spinner's frames run its clock to the end of the loading.
     */
    private UnlockRewardLoadingDialog unlock(String id) throws InterruptedException {
        MainScreenTestSupport.clickOnly(list, id);
        // DialogFragment.show only queues a transaction, so without running it here
        // findFragmentByTag would still return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (UnlockRewardLoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
    }

    private String opened() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call reads
        // the next activity started after the previous call.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("task_id");
    }

    @Test
    public void countdownThenWatchAndRemoveAds() throws Exception {
        UnlockRewardLoadingDialog dialog = unlock("d4");
        View view = dialog.getView();
        assertTrue(UnlockRewardLoadingDialog.isShowing);
        assertTrue(logged("RewardVideo_Window_onCreate"));
        // Right after the click, the countdown is still animating and the watch button stays
        // disabled until loading ends.
        assertTrue(view.findViewById(R.id.iv_loading_countdown_progress).getAnimation() != null);
        assertFalse(view.findViewById(R.id.tv_watch_ad).isEnabled());
        // With the diamond flag off, the default layout has no diamond option at all.
        assertNull(view.findViewById(R.id.cl_use_diamond));
        // The countdown, then the progress to 100%, then the loading is done.
        await(() -> true);
        // After the looper has run, the countdown has reached its end: the label reads 100%, the
        // done icon shows and the watch button is enabled.
        assertEquals("100%..", ((TextView) view.findViewById(R.id.tv_loading_countdown)).getText());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_loading_done).getVisibility());
        assertTrue(view.findViewById(R.id.tv_watch_ad).isEnabled());

        // No ad fills, and without the diamond fallback the watch fails.
        view.findViewById(R.id.cl_watch_ad).performClick();
        assertEquals("No video is available now", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("RewardVideo_Window_onClick btn=watch"));
        assertTrue(logged("RewardVideo_Window_show result=fail"));

        // Remove ads goes to the billing stand-in: unpaid changes nothing; paid unlocks the task.
        view.findViewById(R.id.cl_remove_ad_button).performClick();
        await(() -> true);
        // Purchases launched earlier in the process remain in the list, so the newest one is the
        // last entry.
        assertEquals("6.99_remove_ads", BillingClient.launchedPurchases().get(BillingClient.launchedPurchases().size() - 1));
        // An unpaid purchase leaves the dialog attached and the task locked.
        assertTrue(dialog.isAdded());
        BillingClient.setPaid(true);
        // The paid flag is static, so the finally block clears it even if the click fails, keeping
        // it out of later steps.
        try {
            view.findViewById(R.id.tv_remove_ad_price).performClick();
            await(() -> true);
        } finally {
            BillingClient.setPaid(false);
        }
        // The paid purchase dismisses the dialog, clears isShowing, opens d4 and records
        // remove-ads in the activity's billing model.
        assertFalse(dialog.isAdded());
        assertFalse(UnlockRewardLoadingDialog.isShowing);
        assertEquals("d4", opened());
        assertTrue(activity.mBillingViewModel.hasRemoveAds());
    }

    @Test
    public void unlockAllTicketDiamondAndClose() throws Exception {
        // Unlock-all leaves the dialog and starts the promotion activity.
        unlock("d4").getView().findViewById(R.id.cl_unlock_all).performClick();
        await(() -> true);
        assertEquals(ChristmasPromotionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logged("RewardVideo_Window_onClick btn=unlock_all"));

        // The flag and a count of one are set before the dialog opens, so it is created with the
        // ticket option showing.
        RemoteFeatureFlags.enableAdTicket = true;
        PaintingTaskManager.putIntPref(activity, 1, AdTicketViewModel.PREF_COUNT);
        // Each section unlocks a different task, so opened() shows which unlock started the
        // activity.
        View ticketView = unlock("d2").getView();
        await(() -> true);
        assertEquals(View.VISIBLE, ticketView.findViewById(R.id.cl_use_ad_ticket).getVisibility());
        assertEquals("1", ((TextView) ticketView.findViewById(R.id.tv_floating_ad_ticket_count)).getText());
        ticketView.findViewById(R.id.cl_use_ad_ticket).performClick();
        await(() -> true);
        // Spending the ticket takes the stored count from 1 to 0; the 0 passed here is only the
        // default for a missing value.
        assertEquals(0, PaintingTaskManager.getIntPref(activity, 0, AdTicketViewModel.PREF_COUNT));
        assertEquals("d2", opened());

        // The diamond layout: paying 30 diamonds unlocks; short of them, a toast.
        RemoteFeatureFlags.iabDiamond = true;
        // With the diamond flag on, the dialog uses the diamond layout, which has the
        // cl_use_diamond view missing earlier.
        View diamondView = unlock("d3").getView();
        await(() -> true);
        assertEquals("Unlock for 30 diamonds", ((TextView) diamondView.findViewById(R.id.tv_use_diamond_count)).getText());
        assertEquals("-30", ((TextView) diamondView.findViewById(R.id.tv_consume_diamond_count)).getText());
        diamondView.findViewById(R.id.cl_use_diamond).performClick();
        // No diamonds have been stored yet, so the 30 cannot be paid.
        assertEquals("Not enough diamonds", ShadowToast.getTextOfLatestToast());
        PaintingTaskManager.putIntPref(activity, 40, "prefDiamondCount");
        await(() -> true);
        // The dialog picks up the stored balance of 40 after the looper runs, with no reopen.
        assertEquals("40", ((TextView) diamondView.findViewById(R.id.tv_floating_diamond_count)).getText());
        diamondView.findViewById(R.id.cl_use_diamond).performClick();
        await(() -> true);
        // Paying takes the balance from 40 to 40 − 30 = 10 and unlocks d3.
        assertEquals(10, PaintingTaskManager.getIntPref(activity, 0, "prefDiamondCount"));
        assertEquals("d3", opened());

        // The hint preview has its own layout and events; close dismisses.
        FragmentManager manager = activity.getSupportFragmentManager();
        // This dialog is built directly and shown under its own tag, without any list click.
        DatabaseProvider.createUnlockDialog("get_hint_when_painting").show(manager, "hint");
        manager.executePendingTransactions();
        View hint = ((UnlockRewardLoadingDialog) manager.findFragmentByTag("hint")).getView();
        // The hint layout has no cl_watch_ad; its tv_watch button is disabled until loading
        // completes.
        assertNull(hint.findViewById(R.id.cl_watch_ad));
        assertFalse(hint.findViewById(R.id.tv_watch).isEnabled());
        await(() -> true);
        assertTrue(hint.findViewById(R.id.tv_watch).isEnabled());
        hint.findViewById(R.id.iv_close).performClick();
        await(() -> true);
        assertNull(manager.findFragmentByTag("hint"));
        assertTrue(logged("PaintingTaskActivity_HintWindow_onClick btn_text=close"));
        // Closing the hint dialog clears the shared isShowing flag.
        assertFalse(UnlockRewardLoadingDialog.isShowing);
    }
}
