/*
 * Checks the gallery adapter's shuffled order and its handling of a failed reload, then
 * SyncStatusReporter's log-in, upload, log-out and device check, mostly by polling the
 * prefSyncStatus pref and the log. setUp resets content state and empties
 * SyncStatusReporter.client with availability on, so each test starts logged out. The listener
 * appends one string per callback to checks, so a whole sequence of outcomes can be asserted at
 * once.
 */
package com.ixvonix.lib;

import static com.ixvonix.lib.ContentTestSupport.await;
import static com.ixvonix.lib.ContentTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.coloring.book.paint.by.number.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norsalix.art.activity.GalleryActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.SaveGameBaseData;
import com.norsalix.art.view.GalleryRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Callback;

/** The gallery's request, and the cloud sync's outcomes reaching their handlers. */
@RunWith(RobolectricTestRunner.class)
public class GalleryAndSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> checks = new ArrayList<>();
    private final DeviceCheckListener listener = new DeviceCheckListener() {
        @Override
        public void onFirstLogIn() {
            checks.add("first");
        }

        @Override
        public void onLogInOnSameDevice() {
            checks.add("same");
        }

        @Override
        public void onAlreadyLogInOnAnotherDevice() {
            checks.add("another");
        }

        @Override
        public void onError(Throwable error) {
            // Errors are recorded by message, so they sit in checks beside the fixed names and
            // compare as plain strings.
            checks.add(error.getMessage());
        }
    };

    @Before
    public void setUp() throws Exception {
        ContentTestSupport.setUp();
        SyncStatusReporter.client.clear();
        SyncStatusReporter.client.setAvailable(true);
    }

    private String status() {
        return PaintingTaskManager.getStringPref(app, "prefSyncStatus");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theGalleryShowsEveryBriefOnceShuffledAndKeepsItOnAFailure() throws Exception {
        MainScreenTestSupport.reset();
        PaintingTaskListActivity home = MainScreenTestSupport.start();
        home.findViewById(R.id.tv_gallery).performClick();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GalleryAdapter adapter = activity.adapter;
        await(() -> adapter.count == 12);
        // Sorting order must give exactly 0 to 11 while the unsorted order differs from it, so
        // order is a shuffled permutation holding each of the 12 briefs once.
        List<Integer> sorted = new ArrayList<>(adapter.order);
        sorted.sort(null);
        List<Integer> identity = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            identity.add(i);
        }
        assertEquals(identity, sorted);
        assertNotEquals(identity, adapter.order);
        // briefs still starts with g1, so the shuffle is held in order rather than in briefs.
        assertEquals("g1", adapter.briefs.get(0).getId());
        List<Integer> order = new ArrayList<>(adapter.order);

        System.setProperty(ApiHolder.BASE_URL_PROPERTY, System.getProperty(ApiHolder.BASE_URL_PROPERTY) + "gone/");
        GalleryRecyclerView list = activity.findViewById(R.id.gallery_list);
        // The raw Callback cast lets the MultiCallback be enqueued on the gallery call directly,
        // which is why the method suppresses unchecked warnings.
        ApiHolder.instance.getApi().getGallery().enqueue((Callback) new MultiCallback(0, adapter, list));
        // The sleep gives the failing request time to finish on its own thread before await idles
        // the main looper; order and count are then compared with the copies taken before.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(order, adapter.order);
        assertEquals(12, adapter.count);
    }

    @Test
    public void logInSyncsAndReloadsTheTaskListOrFailsWithTheToast() throws Exception {
        // The first result is awaited before observing, and observeForever hands over the current
        // value at once, so a LOADING in states can only come from the reload that logIn starts.
        MutableLiveData<LoadStateResult<?>> list = PaintingTaskManager.getDefaultTaskListLiveData("0zBHo6DD7G");
        result(list);
        List<LoadState> states = new ArrayList<>();
        list.observeForever(value -> states.add(value.state));
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
        SyncStatusReporter.logIn(activity, activity::getString);
        await(() -> "SYNCED".equals(status()));
        assertTrue(states.contains(LoadState.LOADING));
        // the instance id came with the log-in
        String id = FirebaseInstanceId.getInstance(app).getInstanceId().getResult().getToken();
        assertEquals(id, SyncStatusReporter.deviceId(app));

        // The log is cleared so the d04 entries are only these two uploads, with success at index
        // 0 and failure at index 1.
        ShadowLog.clear();
        SyncStatusReporter.reportSync(app, "type_shared_preference");
        await(() -> ShadowLog.getLogsForTag("d04").size() == 1);
        assertEquals("upload type_shared_preference data onSuccess", ShadowLog.getLogsForTag("d04").get(0).msg);
        SyncStatusReporter.client.setAvailable(false);
        SyncStatusReporter.reportSync(app, "type_shared_preference");
        await(() -> "FAILED".equals(status()));
        assertEquals("upload type_shared_preference data onFail cloud save out of reach", ShadowLog.getLogsForTag("d04").get(1).msg);

        // Emptying the status first means the wait below sees a FAILED written by syncNow, not the
        // one left by the failed upload.
        PaintingTaskManager.putStringPref(app, "prefSyncStatus", "");
        SyncStatusReporter.syncNow(activity, activity::getString);
        await(() -> "FAILED".equals(status()));
        assertEquals("Log-in failed. Please try again.", ShadowToast.getTextOfLatestToast());
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SyncStatusReporter.client.setAvailable(true);
        SyncStatusReporter.logIn(other, other::getString);
        await(() -> "SYNCED".equals(status()));
    }

    @Test
    public void logOutAndUploadsWhileLoggedOut() throws Exception {
        SyncStatusReporter.logIn(Robolectric.buildActivity(FragmentActivity.class).setup().get(), app::getString);
        await(() -> "SYNCED".equals(status()));
        ListenerHolder holder = new ListenerHolder();
        holder.listener = () -> checks.add("done");
        // logOut calls back through the holder's listener, so waiting for done marks its end
        // before uploads are tried while logged out.
        SyncStatusReporter.logOut(holder);
        await(() -> checks.contains("done"));
        SyncStatusReporter.reportSync(app, "type_shared_preference");
        await(() -> "NONE".equals(status()));
        PaintingTaskManager.putStringPref(app, "prefSyncStatus", "");
        SyncStatusReporter.syncNow(Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get(), app::getString);
        await(() -> "NONE".equals(status()));
    }

    @Test
    public void theDeviceCheckTellsFirstSameAndOtherDeviceAndErrors() throws Exception {
        // Before any log-in the check ends in onError with not logged in, which becomes the first
        // entry of checks.
        SyncStatusReporter.checkDeviceInfo(app, listener);
        await(() -> checks.size() == 1);
        SyncStatusReporter.logIn(Robolectric.buildActivity(FragmentActivity.class).setup().get(), app::getString);
        await(() -> !SyncStatusReporter.deviceId(app).isEmpty());
        String id = SyncStatusReporter.deviceId(app);
        ExecutorService background = Executors.newSingleThreadExecutor();
        // This hasDeviceInfo runs before saveDeviceInfo, which is why it is asserted false further
        // down.
        Future<Boolean> before = background.submit(SyncStatusReporter::hasDeviceInfo);
        await(before::isDone);
        // Logged in with nothing saved, the check reports first; after saveDeviceInfo it reports
        // same, and once prefInstanceId is changed to another it reports another device.
        SyncStatusReporter.checkDeviceInfo(app, listener);
        await(() -> checks.size() == 2);
        SyncStatusReporter.saveDeviceInfo(app);
        SyncStatusReporter.checkDeviceInfo(app, listener);
        await(() -> checks.size() == 3);
        PaintingTaskManager.putStringPref(app, "prefInstanceId", "another");
        SyncStatusReporter.checkDeviceInfo(app, listener);
        await(() -> checks.size() == 4);
        assertEquals(List.of("not logged in", "first", "same", "another"), checks);
        // Feeding a SaveGameBaseData to the device-info callback goes to onError, which adds its
        // message as the fifth entry.
        new MultiCallback(2, listener, app).onDeviceInfoChecked(new SaveGameBaseData("{}"));
        assertEquals("checkDeviceInfo, not SaveGameDeviceInfo", checks.get(4));

        // the waiting checks, off the main thread
        Future<Boolean> after = background.submit(SyncStatusReporter::hasDeviceInfo);
        Future<Boolean> data = background.submit(() -> SyncStatusReporter.hasData("type_none"));
        await(() -> after.isDone() && data.isDone());
        assertFalse(before.get());
        assertTrue(after.get());
        assertFalse(data.get());
        // With the client emptied, hasDeviceInfo turns false again, while the instance token still
        // matches the one read at log-in.
        SyncStatusReporter.client.clear();
        Future<Boolean> loggedOut = background.submit(SyncStatusReporter::hasDeviceInfo);
        await(loggedOut::isDone);
        assertFalse(loggedOut.get());
        assertEquals(id, FirebaseInstanceId.getInstance(app).getInstanceId().getResult().getToken());
    }
}
