package com.google.firebase.iid;

import android.content.Context;

import com.ixvonix.lib.ComponentLookup;

/** Stand-in for Firebase Instance ID's component registrar: its factory makes the instance ID from the container. */
public final class Registrar {
    private Registrar() {
    }

    public static FirebaseInstanceId _lambda$getComponents$0$Registrar(ComponentLookup container) {
        return new FirebaseInstanceId(container.get(Context.class));
    }
}
