/*
 * Tests of PaintingTaskManager, a class whose static methods and fields serve many roles:
 * preference access, lookups in the content caches, task loading with progress, server reports,
 * purchase acknowledgement, detection of sensitive text fields, and several callback objects. Most
 * tests first call ContentTestSupport.setUp, which supplies the ContentServer that answers
 * requests, and then watch LiveData or logs through await. The preference test shows that the
 * default, misc and context-based helpers all read and write one store, and that listeners see
 * every key written. Lookups of task briefs follow a fixed order of sources, checked one case at a
 * time.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.ContentTestSupport.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norsalix.art.model.Badge;
import com.norsalix.art.model.CardEventInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.NewsInfo;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.slf4j.helpers.NOPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PaintingTaskManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True when any log entry under tag has exactly message; partial matches don't count.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void preferencesByContextAndByTheAppContext() {
        List<String> changed = new ArrayList<>();
        // The listener records each changed key in order, so the list below also shows the order
        // of the writes.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> changed.add(key);
        PaintingTaskManager.registerPrefsListener(app, listener);
        PaintingTaskManager.putBooleanPref(app, "b", true);
        PaintingTaskManager.putBooleanPrefDefault("b2", true);
        // putFloatPref takes no key: it always writes "TaichiTroasCache", which is why that name
        // shows up third in the list.
        PaintingTaskManager.putFloatPref(app, 1.5f);
        PaintingTaskManager.putIntPref(app, 3, "i");
        PaintingTaskManager.putIntPrefDefault(4, "i2");
        PaintingTaskManager.putLongPref(app, "l", 5L);
        PaintingTaskManager.putLongPrefDefault("l2", 6L);
        PaintingTaskManager.putStringPref(app, "s", "x");
        PaintingTaskManager.putStringPrefDefault("s2", "y");
        PaintingTaskManager.putStringSetPref(app, "set", Set.of("a"));
        PaintingTaskManager.putStringSetPrefDefault("set2", Set.of("b"));
        // Keys written through the default-prefs helpers (b2, i2, l2, s2, set2) reach the same
        // listener as the context ones, so both name one store.
        assertEquals(Arrays.asList("b", "b2", "TaichiTroasCache", "i", "i2", "l", "l2", "s", "s2", "set", "set2"), changed);

        assertTrue(PaintingTaskManager.getBooleanPref(app, "b", false) && PaintingTaskManager.getBooleanPrefDefault("b2", false));
        assertEquals(1.5f, PaintingTaskManager.getMiscPrefs(app).getFloat("TaichiTroasCache", 0f), 0f);
        assertEquals(3, PaintingTaskManager.getIntPref(app, 0, "i"));
        // getIntPrefZero gives 0 for a missing key.
        assertEquals(4, PaintingTaskManager.getIntPrefZero(app, "i2"));
        assertEquals(0, PaintingTaskManager.getIntPrefZero(app, "none"));
        // 5 from "l" plus 6 from "l2" is 11.
        assertEquals(11L, PaintingTaskManager.getLongPref(app, "l") + PaintingTaskManager.getLongPref(app, "l2"));
        assertEquals("x", PaintingTaskManager.getStringPref(app, "s"));
        // A missing string comes back as "", not null; a stored value wins over a null default.
        assertEquals("", PaintingTaskManager.getStringPref(app, "none"));
        assertEquals("y", PaintingTaskManager.getStringPrefDefault("s2", null));
        // Adding to the returned set doesn't change the stored one, so the getter returns a
        // separate copy.
        PaintingTaskManager.getStringSetPref(app, "set").add("changed");
        assertEquals(Set.of("a"), PaintingTaskManager.getStringSetPref(app, "set"));
        assertEquals(Set.of("b"), PaintingTaskManager.getStringSetPrefDefault("set2"));
        // A missing set comes back empty, not null.
        assertTrue(PaintingTaskManager.getStringSetPrefDefault("none").isEmpty());

        // removePref reaches the listener too: it is the 12th change.
        PaintingTaskManager.removePref(app, "s");
        assertFalse(PaintingTaskManager.containsPref(app, "s"));
        assertTrue(PaintingTaskManager.containsPref(app, "s2"));
        PaintingTaskManager.unregisterPrefsListener(app, listener);
        PaintingTaskManager.putStringPref(app, "s", "z");
        // After unregistering, the write of "s" is not recorded, so the count stays at 12.
        assertEquals(12, changed.size());
        PaintingTaskManager.clearPrefs(PaintingTaskManager.getDefaultPrefs());
        // Clearing the default prefs also empties getMiscPrefs, so both return the same
        // preferences.
        assertTrue(PaintingTaskManager.getMiscPrefs(app).getAll().isEmpty());
    }

    @Test
    public void findsTheFirstCachedMatch() throws Exception {
        ContentTestSupport.setUp();
        Gson gson = new Gson();
        // The card event holds x1 and x2 and the badge holds x2 and x3: x2 is found in the card's
        // list first, x3 only in the badge's, and x9 in neither.
        CardEventInfo card = gson.fromJson("{resList: [{id: 'x1'}, {id: 'x2'}]}", CardEventInfo.class);
        Badge badge = gson.fromJson("{resList: [{id: 'x2'}, {id: 'x3'}]}", Badge.class);
        PaintingTaskManager.getBadgeLiveData("b").setValue(Analytics.success(badge));
        PaintingTaskManager.getCardEventLiveData("c").setValue(Analytics.success(card));
        // The LiveData handed out for "c" is the one kept by the CardEventRepository in
        // PaintingTaskCache.cardEventLiveDataMap.
        assertSame(PaintingTaskManager.getCardEventLiveData("c"), ((CardEventRepository) PaintingTaskCache.cardEventLiveDataMap.get("c")).liveData);
        assertSame(card.getResList().get(1), PaintingTaskManager.findPaintingTaskBrief("x2"));
        assertSame(badge.getResList().get(1), PaintingTaskManager.findPaintingTaskBrief("x3"));
        assertNull(PaintingTaskManager.findPaintingTaskBrief("x9"));

        // a cached task's brief comes first; the news only while the module is on
        PaintingTaskBrief cached = gson.fromJson("{id: 'x3'}", PaintingTaskBrief.class);
        // Two briefs are cached under x3, and the lookup gives the one cached first; cached tasks
        // are checked ahead of the badge lists.
        PaintingTaskManager.instance.cacheTask(app, cached);
        PaintingTaskManager.instance.cacheTask(app, badge.getResList().get(1));
        assertSame(cached, PaintingTaskManager.findPaintingTaskBrief("x3"));
        NewsInfo news = gson.fromJson("{paintingTaskBrief: {id: 'x1'}}", NewsInfo.class);
        // With the news module on, the news brief for x1 is found before the card event's; turned
        // off, the card's brief comes back.
        PaintingTaskManager.getNewsState().liveData.setValue(Analytics.success(Collections.singletonList(news)));
        RemoteFeatureFlags.enableNewsModule = true;
        assertSame(news.getPaintingTaskBrief(), PaintingTaskManager.findPaintingTaskBrief("x1"));
        RemoteFeatureFlags.enableNewsModule = false;
        assertSame(card.getResList().get(0), PaintingTaskManager.findPaintingTaskBrief("x1"));
    }

    @Test
    public void taskResourcesDownloadAndLoad() throws Exception {
        ContentTestSupport.setUp();
        // The row gives the loaded task its Processing status; without it the status comes from
        // elsewhere.
        sql("INSERT INTO execute_state (taskId, status) VALUES ('d3', 'Processing')");
        MutableLiveData<LoadStateResult<PaintingTask>> task = PaintingTaskManager.getPaintingTaskLiveData(app, "d3");
        // The progress LiveData reaches 100 once the task data has loaded; 24 sections come from
        // the task's resource.
        MutableLiveData<Integer> progress = PaintingTaskManager.getPaintingTaskProgress(app, "d3", 7);
        await(() -> task.getValue() != null && task.getValue().data != null);
        assertEquals(100, (int) progress.getValue());
        assertEquals("d3", task.getValue().data.id);
        assertEquals(24, task.getValue().data.sectionCount);
        assertEquals(ExecuteStatus.Processing, task.getValue().data.executeStatus);

        // only flag bit 8 loads it again
        assertSame(progress, PaintingTaskManager.getPaintingTaskProgress(app, "d3", 0));
        await(() -> true);
        assertEquals(100, (int) progress.getValue());
        PaintingTaskManager.getPaintingTaskProgress(app, "d3", 8);
        // Flag 8 loads again: progress drops to 0 and climbs back to 100.
        await(() -> progress.getValue() == 0);
        await(() -> progress.getValue() == 100);

        // an empty id: the download fails, and a completed download gives the error at 90
        MutableLiveData<LoadStateResult<PaintingTask>> empty = PaintingTaskManager.getPaintingTaskLiveData(app, "");
        await(() -> empty.getValue() != null && empty.getValue().state == LoadState.ERROR);
        // Completion for "" turns that entry's message to "Invalid data" with progress 90; "not
        // cached" has no entry, so the call does nothing the test can see.
        PaintingTaskManager.onDownloadComplete("");
        PaintingTaskManager.onDownloadComplete("not cached");
        await(() -> "Invalid data".equals(empty.getValue().message));
        assertEquals(90, (int) PaintingTaskManager.getPaintingTaskProgress(app, "", 0).getValue());
    }

    @Test
    public void reportsWorkToTheServer() throws Exception {
        ContentServer server = ContentTestSupport.setUp();
        // Logs are cleared so that exactly three entries under the tag belong to the calls below.
        ShadowLog.clear();
        PaintingTaskManager.uploadModuleTasks("m1", new ArrayList<>(Arrays.asList("d1", "d2")));
        PaintingTaskManager.reportTaskStatus("d5", "daily", true, false);
        PaintingTaskManager.reportTaskStatus("nope", "daily", true, true);
        await(() -> ShadowLog.getLogsForTag("PaintingTaskManager").size() == 3);
        // The module upload sends the id list as a JSON array body; the status report sends all
        // four values in the query and an empty body, which leaves the trailing space.
        assertTrue(server.reports.contains("/module/upload?moduleId=m1 [\"d1\",\"d2\"]"));
        assertTrue(server.reports.contains("/task/status?taskId=d5&taskListKey=daily&finishPaint=true&paintSuccess=false "));
        assertTrue(logged("PaintingTaskManager", "uploadModuleTasks done"));
        assertTrue(logged("PaintingTaskManager", "reportTaskStatus done"));
        // The unknown task "nope" gets HTTP 404, which is logged and not thrown.
        assertTrue(logged("PaintingTaskManager", "reportTaskStatus failed: HTTP 404"));

        PaintingTaskManager.acknowledgeNonConsumable("5.99usd_50hints");
        PaintingTaskManager.acknowledgeNonConsumable("1.99usd_12hints");
        PaintingTaskManager.acknowledgeNonConsumable("6.99_remove_ads");
        // The two hint packs add 50 and 12 hints: 62.
        assertEquals(62, PaintingTaskManager.getIntPrefZero(app, "prefHintCount"));
        // A SKU not in the table is only logged under "t44", and no pref changes.
        assertTrue(logged("t44", "acknowledgeNonConsumablePurchases sku not found: 6.99_remove_ads"));
        assertFalse(PaintingTaskManager.getBooleanPref(app, "prefPurchaseUnlocked", false));
        PaintingTaskManager.acknowledgeNonConsumable("19.99_unlock_all_event_pics");
        // Only the unlock SKU sets prefPurchaseUnlocked, and it leaves the hint count at 62.
        assertTrue(PaintingTaskManager.getBooleanPref(app, "prefPurchaseUnlocked", false));
        assertEquals(62, PaintingTaskManager.getIntPrefZero(app, "prefHintCount"));
    }

    /**
     * Builds a TextView with a raw input type and text, the two inputs isEmailField looks at.
     */
    private static TextView field(int inputType, String text) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setInputType(inputType);
        view.setText(text);
        return view;
    }

    @Test
    public void sensitiveFields() {
        // Each of these input types is flagged on type alone, even with empty text.
        for (int type : new int[] {128, 96, 112, 3, 32}) {
            assertTrue(PaintingTaskManager.isEmailField(field(type, "")));
        }
        // Type 1 is flagged when a password transformation is set, or when the text reads as a
        // card number or an email address.
        TextView password = field(1, "");
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        assertTrue(PaintingTaskManager.isEmailField(password));
        assertTrue(PaintingTaskManager.isEmailField(field(1, "4111 1111 1111 1111")));
        assertTrue(PaintingTaskManager.isEmailField(field(1, "someone@example.com")));
        // Type 129 is flagged on its type, whatever the text.
        assertTrue(PaintingTaskManager.isEmailField(field(129, "hello")));
        assertFalse(PaintingTaskManager.isEmailField(field(1, "hello")));
        // A view that is not a TextView is never flagged.
        assertFalse(PaintingTaskManager.isEmailField(new View(RuntimeEnvironment.getApplication())));

        PaintingTaskManager checker = PaintingTaskManager.sensitiveDataChecker;
        // Checks of digit count and checksum: spaces between groups are allowed but dashes are
        // not, 12 and 19 digits pass, 11 and 20 fail, and changing the last digit of the 16-digit
        // number breaks the check.
        assertTrue(checker.isLuhnValid(field(1, "0000 0000 0000")));
        assertFalse(checker.isLuhnValid(field(1, "0000 0000 000")));
        assertFalse(checker.isLuhnValid(field(1, "00000000000000000000")));
        assertFalse(checker.isLuhnValid(field(1, "4111 1111 1111 1112")));
        assertFalse(checker.isLuhnValid(field(1, "4111-1111-1111-1111")));
        assertTrue(checker.isLuhnValid(field(1, "0000000000000000000")));
    }

    @Test
    public void otherRoles() throws Exception {
        // getLogger returns the no-op logger whatever the name.
        assertSame(NOPLogger.NOP_LOGGER, PaintingTaskManager.loggerFactory.getLogger("any"));
        EncoderRegistry registry = new EncoderRegistry();
        // configure registers the ValueEncoder singleton for both EventPayload and BatchPayload.
        PaintingTaskManager.encoderConfigurator.configure(registry);
        assertSame(ValueEncoder.INSTANCE, registry.encoders.get(EventPayload.class));
        assertSame(ValueEncoder.INSTANCE, registry.encoders.get(BatchPayload.class));
        IllegalStateException thrown = new IllegalStateException();
        try {
            // The error consumer throws back the very exception it is given, so fail() is reached
            // only if it returns normally.
            PaintingTaskManager.errorConsumer.accept(thrown);
            fail();
        } catch (IllegalStateException e) {
            assertSame(thrown, e);
        }
        // The creator builds a FirebaseInstanceId with the Context it asks the lookup for; this
        // lookup answers every type with the application.
        FirebaseInstanceId id = (FirebaseInstanceId) PaintingTaskManager.componentCreator.create(new ComponentLookup() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(app);
            }
        });
        assertSame(app, id.context);

        List<Integer> steps = new ArrayList<>();
        WorkerBlock.progress.observeForever(steps::add);
        // launchWorker(2, 5) posts each step from 2 to 5 inclusive, in order, to
        // WorkerBlock.progress.
        PaintingTaskManager.launchWorker(2, 5);
        await(() -> steps.contains(5));
        assertEquals(Arrays.asList(2, 3, 4, 5), steps);

        // The sign-in prefs for key k1 are the app preferences named with that key added to the
        // browser sign-in store name.
        PaintingTaskManager.getBrowserSignInPrefs(app, "k1").edit().putString("a", "b").commit();
        assertEquals("b", app.getSharedPreferences("com.google.firebase.auth.internal.browserSignInSessionStore.k1", 0)
                .getString("a", null));
    }
}
