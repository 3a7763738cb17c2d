package com.google.firebase.iid;

import android.content.Context;

/** Stand-in for Firebase Instance ID: the app's instance, made for an app context. */
public final class FirebaseInstanceId {
    public final Context context;

    public FirebaseInstanceId(Context context) {
        this.context = context;
    }
}
