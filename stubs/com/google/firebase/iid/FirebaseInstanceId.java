package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ixvonix.lib.TokenResult;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID: the app's instance, made for an app context. Its id is made
 * once per install (kept in its own preferences file).
 */
public final class FirebaseInstanceId {
    public final Context context;

    public FirebaseInstanceId(Context context) {
        this.context = context;
    }

    public static FirebaseInstanceId getInstance(Context context) {
        // A new object on every call, unlike Firebase, which keeps one instance per app.
        return new FirebaseInstanceId(context.getApplicationContext());
    }

    public Task<TokenResult> getInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return Tasks.forResult(new TokenResult(id));
    }
}
