/*
 * Checks which screen ChristmasPromotionActivity.createIntent picks under each mix of
 * remote-config flags and which extras the intent carries. It also checks that every destination
 * opens without finishing, and that startActivityWithBrandSafety starts a given intent and skips
 * null. reset swaps the flags between steps, so each step sees only the pairs it names.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.activity.StoreTestSupport.reset;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionRoutingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
    }

    private Intent route() {
        // The caller's extras are what createIntent must carry over onto the promotion intent.
        Intent caller = new Intent().putExtra("from", "daily").putExtra("launch_task_list_activity", true);
        return ChristmasPromotionActivity.Companion.createIntent(app, true, "4.99usd_week", caller, "vip");
    }

    /** The intent goes to the given screen, and that screen opens from it. */
    @SuppressWarnings("unchecked")
    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        // Stays false only if the screen did not call finish while being created from this intent.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void flagsChooseTheDestination() {
        Intent page = route();
        assertOpens(ChristmasPromotionActivity.class, page);
        assertTrue(page.getBooleanExtra("disable_back", false));
        assertTrue(page.getBooleanExtra("immediate_result", false));
        assertEquals("4.99usd_week", page.getStringExtra("highlight_sku"));
        assertEquals("daily", page.getStringExtra("from")); // the caller's extras are merged last
        assertTrue(page.getBooleanExtra("launch_task_list_activity", false));

        Intent plain = ChristmasPromotionActivity.Companion.createIntent(app, false, null, null, "vip");
        assertFalse(plain.hasExtra("highlight_sku"));
        assertEquals("vip", plain.getStringExtra("from"));
        // With a default of true, this passes only when the extra is present and false.
        assertFalse(plain.getBooleanExtra("launch_task_list_activity", true));

        reset("halloween_store_enable", true);
        assertOpens(HalloweenPromotionActivity.class, route());

        // christmas_store_enable outranks halloween_store_enable.
        reset("christmas_store_enable", true, "halloween_store_enable", true);
        Intent store = route();
        assertOpens(ChristmasPromotionStoreActivity.class, store);
        assertTrue(store.getBooleanExtra("immediate_result", false));
        // The store intent keeps immediate_result but drops the SKU passed to createIntent.
        assertFalse(store.hasExtra("highlight_sku"));

        // subscription_store_enable also leads to the Christmas store, with christmas_store_enable
        // set false.
        reset("subscription_store_enable", true, "christmas_store_enable", false);
        Intent subscriptionStore = route();
        assertOpens(ChristmasPromotionStoreActivity.class, subscriptionStore);
        assertTrue(subscriptionStore.getBooleanExtra("immediate_result", false));

        // event_store_enable outranks subscription_store_enable; adding enable_new_event_tab moves
        // the destination to EventStoreActivity.
        reset("event_store_enable", true, "subscription_store_enable", true);
        assertOpens(HalloweenPromotionStoreActivity.class, route());
        reset("event_store_enable", true, "enable_new_event_tab", true);
        assertOpens(EventStoreActivity.class, route());

        assertOpens(EventPropsStoreActivity.class, new Intent(app, EventPropsStoreActivity.class));
        assertOpens(PaintingTaskListActivity.class, new Intent(app, PaintingTaskListActivity.class));
    }

    @Test
    public void startActivityWithBrandSafetyStartsAndIgnoresNull() {
        ChristmasPromotionActivity.startActivityWithBrandSafety(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        // An application context is not an Activity, so the intent carries FLAG_ACTIVITY_NEW_TASK,
        // as Android expects for such starts.
        Intent intent = new Intent(app, PaintingTaskListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ChristmasPromotionActivity.startActivityWithBrandSafety(app, intent);
        // Intent does not override equals, so this passes only when the very object passed is
        // recorded.
        assertEquals(intent, shadowOf(app).getNextStartedActivity());
    }
}
