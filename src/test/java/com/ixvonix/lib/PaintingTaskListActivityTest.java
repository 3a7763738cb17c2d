/*
 * Robolectric tests of the launcher activity, PaintingTaskListActivity: its tabs, how it follows
 * subscription and remove-ads state, its referrer capture, its consent handling and its
 * daily-quest hints. Each test starts the screen through MainScreenTestSupport.start and then
 * drives it from outside, by setting view-model LiveData, writing preferences through
 * PaintingTaskManager or changing task rows. Consent and ad state sit in static fields that
 * outlive a test, so setUp resets the shared support state and resetConsent puts back a fully
 * granted answer. Where the assertion depends on posted work, the test waits with await before it
 * reads the result.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.MainScreenTestSupport.start;
import static com.ixvonix.lib.MainScreenTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amazon.device.ads.AdError;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.coloring.book.paint.by.number.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.singular.sdk.Singular;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PaintingTaskListActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before start() so that prefs, tasks and static flags left by an earlier test do not
        // change what the screen shows at launch.
        MainScreenTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void resetConsent() {
        // A null region with every flag true and no error is the neutral consent; without this
        // reset, the region 1 or region 3 answers set below would carry into the next test.
        ConsentRegion.set(null, new ConsentResult(true, true, true, true, null));
    }

    /**
     * The view under id must be a TextView, or the cast throws; the label is compared as a plain
     * String.
     */
    private static String text(PaintingTaskListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsTheTabsAndFollowsThePremiumStates() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity resolved for the app's package must be this screen, so this
        // checks the manifest as well as the class.
        assertEquals(PaintingTaskListActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        PaintingTaskListActivity activity = start();
        LinearLayout tabs = activity.findViewById(R.id.ll_tabs);
        assertEquals("Daily", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("My Works", ((TextView) tabs.getChildAt(1)).getText());
        // At launch the Daily tab is selected, so the fragment tagged "daily" is the one shown.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("daily").isVisible());

        // Subscribed: ads off, ad-free, the VIP mark; then unsubscribed: ads back to their default.
        activity.mBillingViewModel.subscribed.setValue(true);
        // A subscription sets isSubscribed, turns FeatureFlags.enabled off, marks the ad tickets
        // ad-free and shows the VIP mark; setting false brings the flag back on and clears
        // ad-free.
        assertTrue(activity.isSubscribed);
        assertFalse(FeatureFlags.enabled);
        assertTrue(activity.adTicketViewModel.adFree);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_vip).getVisibility());
        activity.mBillingViewModel.subscribed.setValue(false);
        assertTrue(FeatureFlags.enabled);
        assertFalse(activity.adTicketViewModel.adFree);
        // Remove-ads bought: ads off and ad-free without a subscription.
        activity.mBillingViewModel.removeAds.setValue(true);
        assertFalse(FeatureFlags.enabled);
        assertTrue(activity.adTicketViewModel.adFree);

        // With no hint purchase yet the counter reads "0 hints".
        assertEquals("0 hints", text(activity, R.id.tv_hint_count));
        // The activity is not called here: the label changes only because it reacts to the pref
        // write, once posted work has run.
        PaintingTaskManager.putBooleanPref(app, "prefPurchaseUnlocked", true);
        await(() -> true);
        assertEquals("Unlimited hints", text(activity, R.id.tv_hint_count));
        // The unlock is also copied into the hint store as prefUnlimitedHint.
        assertTrue(activity.hintRewardViewModel.hintStore.getBoolean("prefUnlimitedHint", false));

        // The tab list and the tracked keys come from the view model.
        activity.paintingTaskListViewModel.tabInfoList.setValue(Collections.singletonList(TabInfo.defaultTabs()[1]));
        await(() -> true);
        assertEquals(1, tabs.getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("my_works").isVisible());
        // trackedKeys follows the prefTrackedKeys set in the prefs; the activity is never told
        // directly.
        PaintingTaskManager.putStringSetPref(app, "prefTrackedKeys", new HashSet<>(Arrays.asList("a", "b")));
        await(() -> true);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), activity.trackedKeys);
    }

    @Test
    public void consentGoesToAnalyticsAttributionAdsAndTheRegionsStep() throws Exception {
        // Singular.starts() is a static counter shared by all tests, so the checks below compare
        // against this starting value and not against zero.
        int starts = Singular.starts();
        // Region 1 with this answer gives analytics_storage and ad_storage "granted" and
        // ad_user_data and ad_personalization "denied", as asserted below.
        ConsentRegion.set(1, new ConsentResult(false, true, false, true, null));
        PaintingTaskListActivity activity = start();
        Bundle consent = FirebaseAnalytics.getInstance(app).consent;
        assertEquals("granted", consent.getString("analytics_storage"));
        assertEquals("granted", consent.getString("ad_storage"));
        assertEquals("denied", consent.getString("ad_user_data"));
        assertEquals("denied", consent.getString("ad_personalization"));
        // The first consent answer starts attribution exactly once.
        assertEquals(starts + 1, Singular.starts());
        assertTrue(AdsState.initialized);
        // the banner slot holds the MAX banner, loaded after the Amazon bid (no fill: hidden)
        ViewGroup slot = activity.findViewById(R.id.fl_banner);
        // The banner slot's first child is a BannerAdView; the failed Amazon bid, "no fill", is
        // handed to the MAX banner as the local extra parameter "amazon_ad_error".
        assertEquals("no fill", ((AdError) ((BannerAdView) slot.getChildAt(0)).maxAdView.localExtraParameters.get("amazon_ad_error")).getMessage());
        // With no fill, the slot is hidden.
        assertEquals(View.GONE, slot.getVisibility());
        assertFalse(AppLovinPrivacySettings.hasUserConsent());
        // Region 1: the privacy policy; agreeing keeps it from showing again.
        DialogFragment privacy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy_policy_dialog");
        // The privacy dialog can't be cancelled, so it stays until the user presses its positive
        // button.
        assertFalse(privacy.isCancelable());
        ((android.app.AlertDialog) privacy.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        // Agreeing sets privacyDialogSuppressed on the screen and saves prefPrivacyPolicyAgreed,
        // so the dialog is not shown again.
        assertTrue(activity.privacyDialogSuppressed);
        assertTrue(PaintingTaskManager.getBooleanPref(app, "prefPrivacyPolicyAgreed", false));

        // A second answer starts attribution no more; region 3 limits data sharing when it is refused.
        ConsentRegion.set(3, new ConsentResult(true, false, true, false, new ConsentError(7, "timeout")));
        ConsentRegion.request(new PaintingTaskListCallback(activity, 5));
        await(() -> true);
        // The count is still starts + 1: a later answer doesn't start attribution again.
        assertEquals(starts + 1, Singular.starts());
        // Region 3 with sharing refused limits Singular data sharing, while ad_storage stays
        // "granted".
        assertTrue(Singular.isDataSharingLimited());
        assertEquals("granted", consent.getString("ad_storage"));
    }

    @Test
    public void referrerIsTheValueAfterASingleReferrerUpToTheFirstAmpersand() throws Exception {
        // The VIEW intent's query is "x=1&referrer=abc&b=2", and the value kept runs from after
        // "referrer=" up to the next ampersand: "abc".
        PaintingTaskListActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.example/i?x=1&referrer=abc&b=2")),
                Collections.emptyMap());
        assertEquals("abc", PaintingTaskManager.getStringPref(app, "prefReferrer"));
        PaintingTaskListCallback callback = new PaintingTaskListCallback(activity, 10);
        // An empty referrer value is stored as an empty string, not skipped.
        callback.invoke("https://a.example/i?referrer=");
        assertEquals("", PaintingTaskManager.getStringPref(app, "prefReferrer"));
        // Two referrer parameters and then no referrer at all both leave the stored value empty.
        callback.invoke("referrer=one&referrer=two");
        callback.invoke("https://a.example/i?x=1");
        assertEquals("", PaintingTaskManager.getStringPref(app, "prefReferrer"));
        // A later single referrer replaces the stored value.
        callback.invoke("https://a.example/i?referrer=last");
        assertEquals("last", PaintingTaskManager.getStringPref(app, "prefReferrer"));
    }

    @Test
    public void dailyQuestHintsForTheFirstTaskAndTheThirdOfTheDay() throws Exception {
        long now = System.currentTimeMillis();
        work("d1", "Done", now);
        // 3 * 86_400_000 ms puts this Processing task three days back, so it is not today's.
        work("d2", "Processing", now - 3 * 86_400_000L);
        PaintingTaskListActivity activity = start();
        View hint = activity.findViewById(R.id.iv_daily_quest_hint);
        // today is formatted the way the screen writes the notice-shown dates, so the pref values
        // below can be compared to it.
        String today = DateFormatter.format(now, 2);
        // A Done task today and an old Processing one: neither hint.
        await(() -> TaskRepository.getInstance().taskList.getValue() != null);
        assertEquals(View.GONE, hint.getVisibility());
        // The first task started today, on an empty list: hint 1 (an unfinished list is not empty).
        TaskRepository.getInstance().taskList.setValue(null);
        work("d3", "Processing", now);
        reload();
        assertEquals(today, PaintingTaskManager.getStringPref(app, "prefDailyQuestNoticeShownDate"));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("", PaintingTaskManager.getStringPref(app, "prefDailyQuestSecondNoticeShownDate"));
        // Four tasks updated today: no hint 2; three: hint 2.
        work("d4", "Processing", now);
        work("d5", "Done", now);
        reload();
        assertEquals("", PaintingTaskManager.getStringPref(app, "prefDailyQuestSecondNoticeShownDate"));
        ContentTestSupport.sql("DELETE FROM execute_state WHERE taskId = 'd5'");
        reload();
        assertEquals(today, PaintingTaskManager.getStringPref(app, "prefDailyQuestSecondNoticeShownDate"));
        // The default consent from setUp shows no privacy dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("privacy_policy_dialog"));
    }

    private static void reload() throws InterruptedException {
        // reload waits until updates holds a different object than before, so a reload that posted
        // the same value again would never end the wait.
        Object before = TaskRepository.getInstance().updates.getValue();
        TaskRepository.getInstance().reload();
        await(() -> TaskRepository.getInstance().updates.getValue() != before);
    }
}
