/*
 * Robolectric tests of the full-screen subscription promotion screen, which StoreTestSupport opens
 * with extras. They cover which plan starts selected, how taps change the plan and its texts, and
 * the store prices per variant. They also cover launching the purchase, opening the legal pages
 * and closing or going back. StoreTestSupport's reset runs around every test because the billing
 * client's static state and the flags are shared across test classes.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.activity.StoreTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.BillingViewModel;
import com.ixvonix.lib.RemoteFeatureFlags;
import com.ixvonix.lib.SubscriptionPlan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChristmasPromotionActivityTest {
    // The billing stand-in and the flags are shared by every test class: each test starts and ends with them reset.
    @Before
    @After
    public void setUp() {
        reset();
    }

    /**
     * Each plan layout holds a normal view and a selected view; selecting shows one and makes the
     * other INVISIBLE rather than GONE.
     */
    private static void assertSelected(Activity a, int plan, int normal, int selected) {
        assertEquals(View.INVISIBLE, view(a, plan, normal).getVisibility());
        assertEquals(View.VISIBLE, view(a, plan, selected).getVisibility());
    }

    @Test
    public void opensWithTheHighlightedPlan() {
        ChristmasPromotionActivity a = open(ChristmasPromotionActivity.class);
        assertEquals(SubscriptionPlan.YEARLY, a.getSelectedPlan());
        assertSelected(a, R.id.layout_plan_year, R.id.cl_year_normal, R.id.cl_year_selected);
        assertEquals(View.VISIBLE, view(a, R.id.layout_plan_week, R.id.cl_week_normal).getVisibility());
        // Opening the screen stores when it was last shown.
        assertTrue(a.getSharedPreferences("misc_prefs", 0).getLong("prefLastChristmasPromotionTimestamp", 0) > 0);

        // A highlight_sku extra picks the matching plan; a sku that is not a subscription, here
        // the hint pack, falls back to the yearly default.
        Object[][] cases = {{"4.99usd_week", SubscriptionPlan.WEEKLY}, {"12.99usd_month", SubscriptionPlan.MONTHLY},
                {"89.99usd_year", SubscriptionPlan.YEARLY}, {"1.99usd_12hints", SubscriptionPlan.YEARLY}};
        for (Object[] c : cases) {
            assertEquals(c[1], open(ChristmasPromotionActivity.class, "highlight_sku", c[0]).getSelectedPlan());
        }
    }

    @Test
    public void tappingAPlanSelectsIt() {
        ChristmasPromotionActivity a = open(ChristmasPromotionActivity.class);
        click(a, R.id.layout_plan_week);
        assertEquals(SubscriptionPlan.WEEKLY, a.getSelectedPlan());
        assertSelected(a, R.id.layout_plan_week, R.id.cl_week_normal, R.id.cl_week_selected);
        assertEquals(View.VISIBLE, view(a, R.id.layout_plan_year, R.id.cl_year_normal).getVisibility());
        assertEquals("Subscribe", text(a, R.id.tv_subscribe_button_text));
        assertEquals("Renews every week until cancelled.", text(a, R.id.iv_subscribe_renewal_description));
        // The weekly plan hides the extra description line that the yearly plan shows below.
        assertEquals(View.GONE, a.findViewById(R.id.iv_subscribe_description).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_plan_content_vip).getVisibility());

        // a real touch, through the activity's dispatchTouchEvent and the SafeDK stand-in
        View month = a.findViewById(R.id.layout_plan_month);
        // The touch lands at the centre of the month layout, computed from its position in the
        // window, so it reaches the view through the activity's own dispatchTouchEvent and not
        // through performClick.
        int[] at = new int[2];
        month.getLocationInWindow(at);
        float x = at[0] + month.getWidth() / 2f, y = at[1] + month.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event comes 50 ms after the DOWN; idle() then runs the click handling posted to
        // the main looper.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(SubscriptionPlan.MONTHLY, a.getSelectedPlan());
        assertSelected(a, R.id.layout_plan_month, R.id.cl_month_normal, R.id.cl_month_selected);
        assertEquals("Renews every month until cancelled.", text(a, R.id.iv_subscribe_renewal_description));

        click(a, R.id.layout_plan_year);
        assertEquals(SubscriptionPlan.YEARLY, a.getSelectedPlan());
        assertEquals("Subscribe for a year", text(a, R.id.tv_subscribe_button_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_subscribe_description).getVisibility());
        // Only the yearly plan shows the svip content and hides the vip one.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_plan_content_svip).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cl_plan_content_vip).getVisibility());
    }

    @Test
    public void showsTheStorePricesPerVariant() {
        ChristmasPromotionActivity a = open(ChristmasPromotionActivity.class);
        // The price text is set on both the normal and selected views of a plan, whichever is
        // showing.
        assertEquals("$4.99", text(a, R.id.layout_plan_week, R.id.tv_price_selected));
        assertEquals("$12.99", text(a, R.id.layout_plan_month, R.id.tv_price_normal));
        assertEquals("$89.99", text(a, R.id.layout_plan_year, R.id.tv_price_normal));
        TextView original = (TextView) view(a, R.id.layout_plan_year, R.id.tv_original_price_selected);
        assertEquals("$259.48", original.getText().toString());
        // On the default variant, the yearly original price is struck through; the month plan has
        // none.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("", text(a, R.id.layout_plan_month, R.id.tv_original_price_normal));
        assertEquals("Then $89.99 per year, cancel anytime", text(a, R.id.iv_subscribe_description));

        // The weekly_price variant shows prices per week and drops the strike-through.
        reset("store_variant", "weekly_price");
        a = open(ChristmasPromotionActivity.class);
        original = (TextView) view(a, R.id.layout_plan_year, R.id.tv_original_price_normal);
        assertEquals("USD1.73/week", original.getText().toString());
        assertEquals(0, original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("USD3.25/week", text(a, R.id.layout_plan_month, R.id.tv_original_price_selected));
    }

    @Test
    public void subscribeBuysTheSelectedPlan() {
        ChristmasPromotionActivity a = open(ChristmasPromotionActivity.class);
        click(a, R.id.layout_plan_week);
        click(a, R.id.cl_subscribe_button);
        idle();
        assertEquals("4.99usd_week", BillingClient.launchedPurchases().get(0));
        // An unpaid purchase leaves the screen open.
        assertFalse(a.isFinishing()); // unpaid

        BillingClient.setPaid(true);
        // The purchase list is static and reset only around each test, so the second launch is at
        // index 1; this new screen buys the default yearly plan.
        a = open(ChristmasPromotionActivity.class, "immediate_result", true);
        click(a, R.id.cl_subscribe_button);
        idle();
        assertEquals("89.99usd_year", BillingClient.launchedPurchases().get(1));
        // With immediate_result, a paid purchase finishes the screen with RESULT_OK.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // the paid subscription is the user's now: no paywall on the next locked task
        assertTrue(new ViewModelProvider(a).get(BillingViewModel.class).isSubscribed() && RemoteFeatureFlags.isVip);
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        ChristmasPromotionActivity a = open(ChristmasPromotionActivity.class);
        click(a, R.id.tv_terms_of_service);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Legal links open as ACTION_VIEW intents carrying the page address as data.
        assertEquals("https://terms.example/", page.getDataString());
        click(a, R.id.tv_privacy_policy);
        assertEquals("https://privacy.example/", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeAndBack() {
        ChristmasPromotionActivity a = open(ChristmasPromotionActivity.class);
        click(a, R.id.iv_close_btn);
        assertTrue(a.isFinishing());
        // A plain close finishes without starting anything.
        assertNull(shadowOf(a).getNextStartedActivity());

        // With launch_task_list_activity, close opens the task list and passes the from extra
        // through.
        a = open(ChristmasPromotionActivity.class, "launch_task_list_activity", true, "from", "daily");
        click(a, R.id.iv_close_btn);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaintingTaskListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("daily", next.getStringExtra("from"));

        // disable_back true makes back do nothing; false lets back finish the screen.
        a = open(ChristmasPromotionActivity.class, "disable_back", true);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a = open(ChristmasPromotionActivity.class, "disable_back", false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
