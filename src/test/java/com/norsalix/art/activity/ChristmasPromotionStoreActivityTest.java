/*
 * Robolectric tests of the promotion store screen, which pairs the subscription plans with hint
 * packs and a remove-ads pack. The tests open the screen through StoreTestSupport under different
 * store variants and catalogues. They check prices, selection and texts, the loading overlay
 * around purchases, hint grants, and the artwork list fetched from the local content server.
 * Shared billing state and flags are reset before and after each test, so within one test the
 * purchase list keeps growing across reopened screens.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.activity.StoreTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.ApiHolder;
import com.ixvonix.lib.ArtworkPreviewAdapter;
import com.ixvonix.lib.BillingViewModel;
import com.ixvonix.lib.PaintingTaskCache;
import com.ixvonix.lib.SubscriptionPlan;
import com.norsalix.art.server.ContentServer;
import com.norsalix.art.view.AutoScrollRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChristmasPromotionStoreActivityTest {
    // The billing stand-in and the flags are shared by every test class: each test starts and ends with them reset.
    @Before
    @After
    public void setUp() {
        reset();
    }

    /**
     * A fresh screen on every call; each one reads the flags and catalogue as they stand at that
     * moment.
     */
    private static ChristmasPromotionStoreActivity open() {
        return StoreTestSupport.open(ChristmasPromotionStoreActivity.class);
    }

    @Test
    public void opensWithPlansAndHintPacksPriced() {
        ChristmasPromotionStoreActivity a = open();
        assertEquals(SubscriptionPlan.YEARLY, a.getSelectedPlan());
        assertEquals(View.VISIBLE, view(a, R.id.layout_plan_year, R.id.cl_year_selected).getVisibility());
        assertEquals("$4.99", text(a, R.id.layout_plan_week, R.id.tv_price_normal));
        assertEquals("$12.99", text(a, R.id.layout_plan_month, R.id.tv_price_selected));
        assertEquals("$89.99", text(a, R.id.layout_plan_year, R.id.tv_price_normal));
        assertEquals("$259.48", text(a, R.id.layout_plan_year, R.id.tv_original_price_normal));
        assertEquals("$1.99", text(a, R.id.hint_plan12, R.id.tv_action));
        assertEquals("$5.99", text(a, R.id.hint_plan50, R.id.tv_action));
        assertEquals("$9.99", text(a, R.id.hint_plan_unlimited, R.id.tv_action));
        assertEquals("$6.99", text(a, R.id.hint_plan_remove_ad, R.id.tv_action));
        TextView unlimitedOriginal = (TextView) view(a, R.id.hint_plan_unlimited, R.id.tv_uh_original_price);
        assertEquals("$29.99", unlimitedOriginal.getText().toString());
        assertTrue((unlimitedOriginal.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, view(a, R.id.hint_plan_unlimited, R.id.iv_sale).getVisibility());
        // Opening this screen sets a stored shown flag.
        assertTrue(a.getSharedPreferences("misc_prefs", 0).getBoolean("prefHalloweenPromotionShownWhenLaunchApp", false));

        click(a, R.id.layout_plan_week);
        assertEquals(SubscriptionPlan.WEEKLY, a.getSelectedPlan());
        assertEquals(View.VISIBLE, view(a, R.id.layout_plan_week, R.id.cl_week_selected).getVisibility());
        assertEquals("Renews every week until cancelled.", text(a, R.id.iv_subscribe_renewal_description));
        click(a, R.id.layout_plan_month);
        assertEquals(SubscriptionPlan.MONTHLY, a.getSelectedPlan());
        assertEquals("Subscribe", text(a, R.id.tv_subscribe_button_text));
        click(a, R.id.layout_plan_year);
        assertEquals("Subscribe for a year", text(a, R.id.tv_subscribe_button_text));
    }

    @Test
    public void unlimitedHintsOriginalPriceOutsideUsd() {
        // Each case is a currency code and micros value, separated by a tab, paired with the
        // expected struck-through price for unlimited hints. An empty micros value gives 0.00 in
        // that currency, and an unknown code falls back to the USD text.
        String[][] cases = {{"EUR\t9990000", "€27.00"}, {"EUR\t", "€0.00"}, {"??\t9990000", "$29.99"}};
        for (String[] c : cases) {
            // The −1 limit keeps the trailing empty field, so "EUR\t" splits into "EUR" and ""
            // instead of a single element.
            String[] codeAndMicros = c[0].split("\t", -1);
            // The catalogue entry has tab-separated fields: sku, a price text, micros and currency
            // code; each iteration replaces it and opens a new screen.
            BillingClient.setCatalogue("9.99usd_unlimitedhints\t9,99\t" + codeAndMicros[1] + "\t" + codeAndMicros[0]);
            assertEquals(c[1], text(open(), R.id.hint_plan_unlimited, R.id.tv_uh_original_price));
        }
    }

    @Test
    public void purchasesShowLoadingAndGrantPaidHints() {
        ChristmasPromotionStoreActivity a = open();
        View loading = a.findViewById(R.id.loading);
        click(a, R.id.cl_subscribe_button);
        // The loading overlay shows at once when the purchase starts and is gone after the looper
        // runs.
        assertEquals(View.VISIBLE, loading.getVisibility());
        idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("89.99usd_year", BillingClient.launchedPurchases().get(0));
        assertFalse(a.isFinishing()); // unpaid

        view(a, R.id.hint_plan12, R.id.tv_action).performClick();
        idle();
        assertEquals("1.99usd_12hints", BillingClient.launchedPurchases().get(1));
        // An unpaid hint pack grants nothing, so the count label stays empty.
        assertEquals("", text(a, R.id.tv_hint_count));

        BillingClient.setPaid(true);
        view(a, R.id.hint_plan50, R.id.tv_action).performClick();
        view(a, R.id.hint_plan12, R.id.tv_action).performClick();
        idle();
        // Two paid packs add 50 + 12 = 62 hints; the label shows only the last pack bought.
        assertEquals("+12 hints", text(a, R.id.tv_hint_count)); // the animation has run (and hidden itself again)
        // The light animation is still running after the count label has hidden itself again.
        assertTrue(((AnimationDrawable) ((ImageView) a.findViewById(R.id.light)).getDrawable()).isRunning());
        assertEquals(62, a.getSharedPreferences("misc_prefs", 0).getInt("prefHintCount", 0));
        assertEquals(View.GONE, loading.getVisibility());
        // The remove-ads pack bought while paid is recorded in the activity's billing model.
        view(a, R.id.hint_plan_remove_ad, R.id.tv_action).performClick();
        idle();
        assertTrue(new ViewModelProvider(a).get(BillingViewModel.class).hasRemoveAds());
    }

    @Test
    public void theAdPlanGrantsNoHintWhenNoAdIsShown() {
        ChristmasPromotionStoreActivity a = open();
        // The ad plan with no ad available shows a toast, grants no hints and launches no
        // purchase.
        view(a, R.id.hint_plan_ad, R.id.tv_action).performClick();
        idle();
        assertEquals("No video is available now", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.getSharedPreferences("misc_prefs", 0).getInt("prefHintCount", 0));
        assertEquals("", text(a, R.id.tv_hint_count));
        assertTrue(BillingClient.launchedPurchases().isEmpty());
    }

    @Test
    public void closeBackAndLegalPages() {
        ChristmasPromotionStoreActivity a = open();
        click(a, R.id.tv_terms_of_service);
        assertEquals("https://terms.example/", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.tv_privacy_policy);
        assertEquals("https://privacy.example/", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.iv_close_btn);
        assertTrue(a.isFinishing());
        a = open();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void discountVariantsPriceWeeklyAndDescribeInHtml() {
        // The discount variant starts on a discount plan and shows yearly and monthly prices per
        // week.
        reset("store_variant", "discount");
        ChristmasPromotionStoreActivity a = open();
        assertEquals(SubscriptionPlan.YEARLY_DISCOUNT, a.getSelectedPlan());
        assertEquals("USD1.13/week", text(a, R.id.layout_plan_year, R.id.tv_price_selected));
        assertEquals("USD2.25/week", text(a, R.id.layout_plan_month, R.id.tv_price_normal));
        click(a, R.id.layout_plan_month);
        assertEquals(SubscriptionPlan.MONTHLY_DISCOUNT, a.getSelectedPlan());
        // The description is HTML text whose colour span depends on the variant: one colour here,
        // another for the test variant below.
        assertEquals(0xFFF85D74, descriptionColour(a));
        assertTrue(((AutoScrollRecyclerView) a.findViewById(R.id.rv_auto_scroll)).getAdapter() instanceof ArtworkPreviewAdapter);

        // The test variant uses its own discount plan only when discount_test_enable is set.
        reset("store_variant", "test", "discount_test_enable", true);
        a = open();
        assertEquals(SubscriptionPlan.YEARLY_DISCOUNT_TEST, a.getSelectedPlan());
        assertEquals("USD1.13/week", text(a, R.id.layout_plan_year, R.id.tv_price_normal));
        assertEquals(0xFFFFF754, descriptionColour(a));
    }

    @Test
    public void discountArtworkListLoadsFromTheContentServerAndScrollsItself() throws Exception {
        // The content server address is set and the task list cache cleared, so the artwork list
        // is fetched from the server, not reused.
        System.setProperty(ApiHolder.BASE_URL_PROPERTY, ContentServer.start().baseUrl());
        PaintingTaskCache.taskListMap.clear();
        reset("store_variant", "discount");
        AutoScrollRecyclerView list = open().findViewById(R.id.rv_auto_scroll);
        // Polls for up to 20 seconds of real time, idling the main looper every 5 ms, until the
        // adapter has any items.
        for (long end = System.currentTimeMillis() + 20000; list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(5)) idle();
        assertEquals(40, list.getAdapter().getItemCount());
        // Advancing the main looper clock by 200 ms lets the list scroll itself past offset 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(list.computeHorizontalScrollOffset() > 0);
    }

    /**
     * Also checks the description text, then returns the colour of the first ForegroundColorSpan;
     * with no span, the [0] access throws.
     */
    private static int descriptionColour(ChristmasPromotionStoreActivity a) {
        TextView description = a.findViewById(R.id.tv_unlock_and_unlimited_hints_description);
        assertEquals("Unlock every picture and get unlimited hints", description.getText().toString());
        Spanned html = (Spanned) description.getText();
        return html.getSpans(0, html.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void testVariantWithoutFreeTrialHidesItsLabels() {
        // With the free trial off, both trial labels are hidden and the price gets a 25 dp top
        // margin.
        reset("store_variant", "test", "yearly_subscription_freetrial_enable", false);
        ChristmasPromotionStoreActivity a = open();
        assertEquals(SubscriptionPlan.YEARLY, a.getSelectedPlan());
        assertEquals(View.GONE, view(a, R.id.layout_plan_year, R.id.tv_free_trial).getVisibility());
        assertEquals(View.GONE, view(a, R.id.layout_plan_year, R.id.tv_free_trial_normal).getVisibility());
        int margin = ((ViewGroup.MarginLayoutParams) view(a, R.id.layout_plan_year, R.id.tv_price_normal).getLayoutParams()).topMargin;
        // The margin is 25 dp converted with the screen density and cut to an int, e.g. 50 px at
        // density 2.
        assertEquals((int) (25 * a.getResources().getDisplayMetrics().density), margin);

        // The test variant with default flags shows the free trial label.
        reset("store_variant", "test");
        a = open();
        assertEquals(View.VISIBLE, view(a, R.id.layout_plan_year, R.id.tv_free_trial).getVisibility());
    }
}
