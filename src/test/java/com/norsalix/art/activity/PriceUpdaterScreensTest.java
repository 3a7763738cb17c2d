/*
 * Checks the prices that four store screens show once BillingClient answers, using a catalogue
 * each test writes. A test sets flags and catalogue rows, then opens the screen. It opens it
 * directly with open, or through ChristmasPromotionActivity.createIntent with route, which also
 * checks where the flags send it. It then reads TextViews found under their parent plan layout.
 * The expected strings tell which texts keep the store's formatted price and which are rebuilt
 * from micros and currency code.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.activity.StoreTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.coloring.book.paint.by.number.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The four store screens whose prices PriceUpdater writes, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PriceUpdaterScreensTest {
    // The billing stand-in and the flags are shared by every test class: each test starts and ends with them reset.
    @Before
    @After
    public void setUp() {
        reset();
    }

    /** Catalogue lines from (sku, formatted price, micros or "", currency code) rows. */
    private static void catalogue(String... fields) {
        // Fields are taken four at a time, so a count not divisible by four throws
        // ArrayIndexOutOfBoundsException; an empty micros field becomes a null priceAmountMicros,
        // and a product not listed here gets no price at all.
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < fields.length; i += 4) {
            lines.append(String.join("\t", fields[i], fields[i + 1], fields[i + 2], fields[i + 3])).append('\n');
        }
        BillingClient.setCatalogue(lines.toString());
    }

    /** Opens the screen that ChristmasPromotionActivity.createIntent routes to under the flags in force. */
    private static <T extends Activity> T route(Class<T> type) {
        // These are the arguments of PromotionRoutingTest's plain call (no highlighted SKU, no
        // caller intent, source "vip"); the assertion fails early if the flags send the intent to
        // another screen.
        Intent intent = ChristmasPromotionActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false, null, null, "vip");
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // BillingClient posts its price answer to the main looper, so the views hold prices only
        // after this.
        idle();
        return activity;
    }

    @Test
    public void eventPropsStoreShowsPacksAndTruncatedPlanPrices() {
        catalogue("1.99usd_12hints", "$1.99", "1990000", "USD", "5.99_100hints", "$5.99", "5990000", "USD",
                "9.99usd_unlimitedhints", "$9.99", "9990000", "USD", "2.99_3cardevents", "$2.99", "2990000", "USD",
                "5.99_10cardevents", "$5.99", "5990000", "USD", "9.99_50cardevents", "$9.99", "9990000", "USD",
                "19.99_unlock_all_event_pics", "$19.99", "19990000", "USD", "6.99_remove_ads", "$6.99", "6990000", "USD",
                "9.99usd_month_discount", "9,99 €", "9999000", "EUR", "59.99usd_year_discount", "$59.99", "", "USD");
        // Opened directly, with no extras and only the flags cleared in setUp.
        EventPropsStoreActivity a = open(EventPropsStoreActivity.class);
        Object[][] packs = {{R.id.hints12_item, "$1.99"}, {R.id.hints100_item, "$5.99"}, {R.id.unlimited_hints_item, "$9.99"},
                {R.id.card_events3_item, "$2.99"}, {R.id.card_events10_item, "$5.99"}, {R.id.card_events50_item, "$9.99"}};
        for (Object[] pack : packs) assertEquals(pack[1], text(a, (Integer) pack[0], R.id.tv_action));
        assertEquals("$19.99", text(a, R.id.unlock_all_event_pics_price));
        assertEquals("$6.99", text(a, R.id.remove_ads_price));
        // 9.999 EUR truncated to two decimals, and no micros at all: 0
        assertEquals("€9.99", text(a, R.id.layout_plan_month, R.id.tv_price_normal));
        assertEquals("€9.99", text(a, R.id.layout_plan_month, R.id.tv_price_selected));
        // The formattedPrice "$59.99" is likewise ignored, so the empty micros field shows $0.00.
        assertEquals("$0.00", text(a, R.id.layout_plan_year, R.id.tv_price_normal));
        assertEquals("$0.00", text(a, R.id.layout_plan_year, R.id.tv_price_selected));
    }

    @Test
    public void eventStoreShowsWeeklyAndMonthlyPrices() {
        // Without enable_new_event_tab, event_store_enable routes to
        // HalloweenPromotionStoreActivity instead, as the last test shows.
        reset("event_store_enable", true, "enable_new_event_tab", true);
        catalogue("6.99_weekly_subscribe", "$6.99", "6990000", "USD", "9.99usd_month_discount", "9,99 €", "", "EUR",
                "4.99usd_week", "$4.99", "4990000", "USD");
        EventStoreActivity a = route(EventStoreActivity.class);
        assertEquals("$6.99", text(a, R.id.layout_plan_week, R.id.tv_price_normal));
        assertEquals("$6.99", text(a, R.id.layout_plan_week, R.id.tv_price_selected));
        // Unlike the props store, this screen shows the month's formattedPrice as given, so a
        // blank micros field does not become 0.00.
        assertEquals("9,99 €", text(a, R.id.layout_plan_month, R.id.tv_price_normal));
        assertEquals("9,99 €", text(a, R.id.layout_plan_month, R.id.tv_price_selected));
    }

    @Test
    public void halloweenPageShowsPlansAndDescription() {
        reset("halloween_store_enable", true);
        catalogue("4.99usd_week", "$4.99", "4990000", "USD", "9.99usd_month_discount", "£9.99", "", "GBP",
                "12.99usd_month", "$12.99", "12990000", "USD", "89.99usd_year", "$89.99", "89990000", "USD",
                "59.99usd_year_discount", "$59.99", "59990000", "USD", "39.99usd_year", "39,99 €", "39990000", "EUR");
        HalloweenPromotionActivity a = route(HalloweenPromotionActivity.class);
        assertEquals("$4.99", text(a, R.id.layout_plan_week, R.id.tv_price_selected));
        // The month keeps formattedPrice "£9.99" despite empty micros, and its original price with
        // the /month suffix comes from 12.99usd_month.
        assertEquals("£9.99", text(a, R.id.layout_plan_month, R.id.tv_price_normal));
        assertEquals("$12.99/month", text(a, R.id.layout_plan_month, R.id.tv_original_price_selected));
        // The year row shows 59.99usd_year_discount, with 89.99usd_year as the original price; the
        // halloween year row shows 39.99usd_year, and the description reuses the discounted year
        // price.
        assertEquals("$59.99", text(a, R.id.layout_plan_year, R.id.tv_price_normal));
        assertEquals("$89.99/year", text(a, R.id.layout_plan_year, R.id.tv_original_price_selected));
        assertEquals("39,99 €", text(a, R.id.layout_plan_year_halloween, R.id.tv_price_selected));
        assertEquals("Then $59.99 per year, cancel anytime", text(a, R.id.iv_subscribe_description));
    }

    @Test
    public void halloweenStoreShowsDiscountedOrStorePrices() {
        // Rows that both passes list; each pass appends its own week, month, year and
        // unlimited-hints rows.
        String[] common = {"5.99usd_50hints", "$5.99", "5990000", "USD", "1.99usd_12hints", "$1.99", "1990000", "USD",
                "6.99_remove_ads", "$6.99", "6990000", "USD", "12.99usd_month", "$12.99", "12990000", "USD",
                "89.99usd_year", "$89.99", "89990000", "USD", "39.99usd_year_xmas", "$39.99", "39990000", "USD"};
        reset("event_store_enable", true, "discount_price_enable", true);
        catalogue(concat(common, "4.99usd_week_discount", "£3.00", "2999000", "GBP", "9.99usd_month_discount", "9,99 €", "", "EUR",
                "59.99usd_year_discount", "$59.00", "59000000", "USD", "9.99usd_unlimitedhints", "9,99 €", "9990000", "EUR"));
        HalloweenPromotionStoreActivity a = route(HalloweenPromotionStoreActivity.class);
        assertEquals("$5.99", text(a, R.id.hint_plan50, R.id.tv_action));
        assertEquals("$1.99", text(a, R.id.hint_plan12, R.id.tv_action));
        assertEquals("$6.99", text(a, R.id.hint_plan_remove_ad, R.id.tv_action));
        // The action keeps the store's text, while the original price below it is computed from
        // the 9990000 micros.
        assertEquals("9,99 €", text(a, R.id.hint_plan_unlimited, R.id.tv_action));
        assertEquals("€27.00", text(a, R.id.hint_plan_unlimited, R.id.tv_uh_original_price)); // 9 whole euros x 3
        // formattedPrice says £3.00, so this text comes from 2999000 micros and GBP.
        assertEquals("£2.99", text(a, R.id.layout_plan_week, R.id.tv_price_normal)); // 2.999 truncated
        assertEquals("€0.00", text(a, R.id.layout_plan_month, R.id.tv_price_selected)); // no micros
        assertEquals(View.GONE, view(a, R.id.layout_plan_month, R.id.tv_daily_price_normal).getVisibility());
        assertEquals("$12.99/month", text(a, R.id.layout_plan_month, R.id.tv_original_price_normal));
        assertEquals("$59.00", text(a, R.id.layout_plan_year, R.id.tv_price_normal));
        // 59000000 micros is 59.00, and 59 / 365 ≈ 0.1616 shows as 0.16, after the currency code
        // rather than a symbol.
        assertEquals("USD0.16/day", text(a, R.id.layout_plan_year, R.id.tv_daily_price_selected)); // 59 / 365
        assertEquals("$89.99/year", text(a, R.id.layout_plan_year, R.id.tv_original_price_normal));
        assertEquals("$89.99/year", text(a, R.id.layout_plan_year_xmas, R.id.tv_original_price_selected));
        assertEquals("$39.99", text(a, R.id.layout_plan_year_xmas, R.id.tv_price_normal));
        // Whole units with the ISO code here, against "$59.99" once discount_price_enable is off.
        assertEquals("Only USD59/year, cancel anytime", text(a, R.id.iv_subscribe_description));

        // Without discount_price_enable, the same screen shows the store's formatted prices, and
        // the week plan uses 4.99usd_week rather than the discount SKU.
        reset("event_store_enable", true);
        catalogue(concat(common, "4.99usd_week", "$4.99", "4990000", "USD", "4.99usd_week_discount", "$2.99", "2990000", "USD",
                "9.99usd_month_discount", "$9.99", "9990000", "USD", "59.99usd_year_discount", "$59.99", "59990000", "USD",
                "9.99usd_unlimitedhints", "$9.99", "9990000", "USD"));
        a = route(HalloweenPromotionStoreActivity.class);
        // Buy, although 6.99_remove_ads is listed and the discounted pass showed $6.99.
        assertEquals("Buy", text(a, R.id.hint_plan_remove_ad, R.id.tv_action));
        // $29.99 is neither 3 x 9.99 nor 3 x 9, so without the discount flag the original price
        // does not follow the micros rule.
        assertEquals("$29.99", text(a, R.id.hint_plan_unlimited, R.id.tv_uh_original_price));
        assertEquals("$4.99", text(a, R.id.layout_plan_week, R.id.tv_price_selected));
        assertEquals("$9.99", text(a, R.id.layout_plan_month, R.id.tv_price_normal));
        // The daily price text is empty here, whereas the discounted pass hid the view.
        assertEquals("", text(a, R.id.layout_plan_month, R.id.tv_daily_price_normal));
        assertEquals("$59.99", text(a, R.id.layout_plan_year, R.id.tv_price_selected));
        assertEquals("Only $59.99, cancel anytime", text(a, R.id.iv_subscribe_description));
    }

    private static String[] concat(String[] first, String... rest) {
        // copyOf pads with nulls that arraycopy fills from rest, so common is left as it was for
        // the second pass.
        String[] all = java.util.Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }
}
