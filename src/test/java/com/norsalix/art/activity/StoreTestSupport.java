/*
 * Helpers for the store screen tests. reset puts flag values in force and clears
 * RemoteFeatureFlags.isVip along with BillingClient's paid flag, catalogue override and purchase
 * record. open starts a screen and idles the main looper so posted prices reach it, and view and
 * text read views under a parent id. A test must call reset before setting its catalogue, since
 * reset clears it.
 */
package com.norsalix.art.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.ixvonix.lib.RemoteFeatureFlags;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the store screen tests: flags, the billing stand-in's state, starting a screen, reading views. */
final class StoreTestSupport {
    private StoreTestSupport() {}

    /** Puts the given remote-config values (key, value, ...) in force and resets the billing stand-in. */
    static void reset(Object... keyValues) {
        Map<String, Object> values = new HashMap<>();
        // Pairs are read two at a time: an odd count throws ArrayIndexOutOfBoundsException, and a
        // non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) values.put((String) keyValues[i], keyValues[i + 1]);
        FirebaseRemoteConfigManager.getInstance().activate(values);
        BillingClient.setPaid(false);
        BillingClient.setCatalogue(null);
        BillingClient.launchedPurchases().clear();
        RemoteFeatureFlags.isVip = false;
    }

    /** Starts the screen as the app does, with the given extras (key, value, ...), and lets the prices arrive. */
    static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            // Only Boolean and String values fit; any other type fails the String cast.
            if (extras[i + 1] instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks queued on the main looper, among them BillingClient's posted price and
        // purchase answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View view(Activity activity, int parent, int id) {
        // Plan layouts share child ids such as tv_price_normal, so the search starts from the
        // parent.
        return activity.findViewById(parent).findViewById(id);
    }

    static String text(Activity activity, int parent, int id) {
        return ((TextView) view(activity, parent, id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
