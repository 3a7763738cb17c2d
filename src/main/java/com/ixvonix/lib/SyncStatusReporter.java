/*
 * A static facade over one shared SyncClient. Each public method starts a client call and passes
 * the outcome to a MultiCallback or CallbackDispatcher, whose kind chooses the handling. The data
 * uploaded is always the whole misc prefs map serialized by Gson and wrapped in SaveGameBaseData.
 * fetchDeviceId stores the Firebase instance id in prefs and deviceId reads it back, so a device
 * record saved before the fetch ends carries an empty or older id. hasDeviceInfo and hasData block
 * their thread on a latch.
 */
package com.ixvonix.lib;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norsalix.art.model.SaveGameBaseData;
import com.norsalix.art.model.SaveGameDeviceInfo;

import java.util.concurrent.CountDownLatch;

/**
 * The user's data in the cloud save (SyncClient): log-in, uploads of changed local data, the
 * device check, and the sync status kept in misc_prefs (NONE, SYNCED or FAILED).
 */
public final class SyncStatusReporter {
    /**
     * A single client for the whole process, shared by every call here.
     */
    public static final SyncClient client = new SyncClient();
    public static final String DEVICE_INFO = "device_info";

    private SyncStatusReporter() {
    }

    public static void setStatus(Context context, String status) {
        PaintingTaskManager.putStringPref(context, "prefSyncStatus", status);
    }

    /** This app instance's id (empty until fetchDeviceId has it). */
    public static String deviceId(Context context) {
        return PaintingTaskManager.getStringPref(context, "prefInstanceId");
    }

    @SuppressWarnings("unchecked")
    public static void fetchDeviceId(Context context) {
        // Uses the application context, so the asynchronous listener keeps no activity alive. The
        // TokenReceiver lambda stores the id it receives under prefInstanceId once the task
        // completes.
        Context app = context.getApplicationContext();
        ((Task) FirebaseInstanceId.getInstance(app).getInstanceId())
                .addOnCompleteListener(new CallbackDispatcher((TokenReceiver) id -> PaintingTaskManager.putStringPref(app, "prefInstanceId", id), 0));
    }

    /** Logs in; the screen then shows SYNCED and, the task list, reloads; or a toast and FAILED. */
    public static void logIn(FragmentActivity activity, ResourceProvider resources) {
        // The id fetch is started but not awaited before logging in.
        fetchDeviceId(activity);
        client.logIn(new MultiCallback(0, activity, resources));
    }

    /** Uploads the local data now, from a screen: as logIn for the outcome; logged out, the status is NONE. */
    public static void syncNow(AppCompatActivity activity, ResourceProvider resources) {
        // The local data is read at call time, so changes made after this call wait for a later
        // sync.
        client.save("type_shared_preference", localData(activity), new MultiCallback(1, activity, resources),
                new CallbackDispatcher(activity, 2));
    }

    /** Reports local data of a type as changed, so that the cloud copy syncs. */
    public static void reportSync(Context context, String type) {
        // The type only names the cloud record, and the payload is the full prefs map whatever the
        // type is.
        client.save(type, localData(context), new MultiCallback(2, type, context), new CallbackDispatcher(context, 1));
    }

    /** Stores this device as the one logged in. */
    public static void saveDeviceInfo(Context context) {
        // Reads the stored id now, so before fetchDeviceId completes it sends whatever prefs hold.
        client.save(DEVICE_INFO, new SaveGameDeviceInfo(deviceId(context)), new MultiCallback(2, DEVICE_INFO, context),
                new CallbackDispatcher(context, 1));
    }

    /** Finds whether this is the first log-in, the same device or another one. */
    public static void checkDeviceInfo(Context context, DeviceCheckListener listener) {
        // Returns at once, and the listener hears the answer later through a MultiCallback of kind
        // 2.
        client.load(DEVICE_INFO, new MultiCallback(2, listener, context));
    }

    /** Whether the cloud holds a device record; waits for the answer (not on the main thread). */
    public static boolean hasDeviceInfo() throws InterruptedException {
        return hasRecord(DEVICE_INFO, 0);
    }

    /** Whether the cloud holds data of the type; waits for the answer (not on the main thread). */
    public static boolean hasData(String type) throws InterruptedException {
        return hasRecord(type, 1);
    }

    private static boolean hasRecord(String name, int kind) throws InterruptedException {
        StateFlag found = new StateFlag();
        // await blocks until the callback counts down once, so a callback that never counts down
        // blocks this thread forever.
        CountDownLatch latch = new CountDownLatch(1);
        // The MultiCallback gets both found and latch. Its kind, 0 for the device record and 1 for
        // data, selects how it handles the answer.
        client.load(name, new MultiCallback(kind, found, latch));
        // Blocks the calling thread, which would freeze the UI on the main thread. countDown gives
        // a happens-before edge, so whatever the callback wrote to found before counting down is
        // visible here.
        latch.await();
        // False unless the callback set it.
        return found.value;
    }

    /** Logs out; the holder's listener hears when done. */
    public static void logOut(ListenerHolder holder) {
        // The kind 0 dispatcher around the holder relays the end of the logout.
        client.logOut(new CallbackDispatcher(holder, 0));
    }

    private static SaveGameBaseData localData(Context context) {
        // getAll copies every misc pref into a map, and Gson turns that map into one JSON string,
        // for example {"prefHintCount":13}.
        return new SaveGameBaseData(new Gson().toJson(PaintingTaskManager.getMiscPrefs(context).getAll()));
    }
}
