package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

import com.norsalix.art.model.SaveGameBaseData;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud save service's client (sign-in and named saved records). The cloud is
 * this client's memory. It answers on the main thread. Saving while logged out runs the log-out
 * action; setAvailable(false) makes the service fail like one out of reach.
 */
public final class SyncClient {
    private final Map<String, SaveGameBaseData> cloud = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean available = true;
    private volatile boolean loggedIn;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** Logs out and empties the cloud. */
    public void clear() {
        loggedIn = false;
        cloud.clear();
    }

    public void logIn(SuccessCallback callback) {
        main.post(() -> {
            if (available) {
                loggedIn = true;
                callback.onSuccess();
            } else {
                callback.onError(new IOException("cloud save out of reach"));
            }
        });
    }

    public void logOut(ActionCallback done) {
        main.post(() -> {
            loggedIn = false;
            done.run();
        });
    }

    public void save(String name, SaveGameBaseData record, SuccessCallback callback, ActionCallback onLogOut) {
        main.post(() -> {
            if (!loggedIn) {
                onLogOut.run();
            } else if (available) {
                cloud.put(name, record);
                callback.onSuccess();
            } else {
                callback.onError(new IOException("cloud save out of reach"));
            }
        });
    }

    /** The record saved under the name, or null when there is none. */
    public void load(String name, SaveGameCallback callback) {
        main.post(() -> {
            if (loggedIn && available) {
                callback.onDeviceInfoChecked(cloud.get(name));
            } else {
                callback.onDeviceInfoFailed(new IllegalStateException(loggedIn ? "cloud save out of reach" : "not logged in"));
            }
        });
    }
}
