/*
 * Holds five untyped slots whose meaning depends on the method called, so callers must fill them
 * with the types that method casts to. fetchToken reads them as an instance-id object, app id,
 * sender, scope and callback. It builds a registration request bundle, sends it over Rpc and
 * chains continuations that process the reply and notify the callback. fetchRecaptchaToken reads
 * rootView as a map of cached tasks by key and scope as a FirebaseAuth. The Moloco listener
 * methods forward to delegate, and getRoot returns rootView as a ConstraintLayout.
 */
package com.ixvonix.lib;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.moloco.sdk.publisher.MolocoAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public final class TokenFetcher implements com.moloco.sdk.internal.publisher.p1, ViewBinding {
    public Object rootView;

    public Object listener;

    public Object senderId;

    public Object scope;

    public Object delegate;

    public TokenFetcher(Object rootView, Object listener, Object senderId, Object scope, Object delegate) {
        this.rootView = rootView;
        this.listener = listener;
        this.senderId = senderId;
        this.scope = scope;
        this.delegate = delegate;
    }

    public final Task fetchToken() {
        FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.rootView;
        String appId = (String) this.listener;
        String sender = (String) this.senderId;
        String tokenScope = (String) this.scope;
        TokenCallback callback = (TokenCallback) this.delegate;
        InstanceIdCore instanceIdCore = firebaseInstanceId.d;
        instanceIdCore.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("scope", tokenScope);
        bundle.putString("sender", sender);
        // The sender value goes under both "sender" and "subtype".
        bundle.putString("subtype", sender);
        bundle.putString("appid", appId);
        FirebaseAppInfo firebaseAppInfo = (FirebaseAppInfo) instanceIdCore.firebaseApp;
        // The app is checked as not deleted before its options are read, and again before its name
        // is read.
        firebaseAppInfo.checkNotDeleted();
        bundle.putString("gmp_app_id", firebaseAppInfo.options.applicationId);
        AppVersionInfo appVersionInfo = (AppVersionInfo) instanceIdCore.metadata;
        bundle.putString("gmsv", Integer.toString(appVersionInfo.getGmsVersionCode()));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", appVersionInfo.getAppVersionCode());
        bundle.putString("app_ver_name", appVersionInfo.getAppVersionName());
        firebaseAppInfo.checkNotDeleted();
        String appName = firebaseAppInfo.name;
        String appNameHash;
        try {
            // Base64 flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING; if SHA-1 is unavailable, a
            // fixed marker string is sent instead.
            appNameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException unused) {
            appNameHash = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", appNameHash);
        try {
            // Tasks.await blocks, so this method must not run on the main thread. If fetching the
            // token fails, or the token is empty, the request goes on without the auth header.
            String authToken = ((TokenResult) Tasks.await(((TaskWrapper) (TaskSource) instanceIdCore.installations).getToken())).token;
            if (!TextUtils.isEmpty(authToken)) {
                bundle.putString("Goog-Firebase-Installations-Auth", authToken);
            } else {
                Log.w("FirebaseInstanceId", "FIS auth token is empty");
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e("FirebaseInstanceId", "Failed to get FIS auth token", e);
        }
        bundle.putString("cliv", "fiid-21.1.0");
        ClientLoggerProvider clientLoggerProvider = (ClientLoggerProvider) ((LazyProvider) instanceIdCore.clientLoggerProvider).get();
        HeartBeatInfo heartBeatInfo = (HeartBeatInfo) ((LazyProvider) instanceIdCore.heartBeatInfoProvider).get();
        // Client log headers are added only when both providers return values and the log type is
        // not 1.
        if (clientLoggerProvider != null && heartBeatInfo != null) {
            int logType = ((ClientLogger) clientLoggerProvider).getLogType();
            if (logType != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(WindowUtil.getCode(logType)));
                bundle.putString("Firebase-Client", heartBeatInfo.getUserAgent());
            }
        }
        // The request is sent, and its reply passes through SendResultHandler on a direct executor
        // and then through TokenContinuation on firebaseInstanceId.a. TokenSuccessListener
        // notifies the callback only on success.
        Task continueWith = ((Rpc) instanceIdCore.rpc).send(bundle).continueWith(ResponseExecutors.direct, new SendResultHandler(instanceIdCore));
        TokenContinuation tokenContinuation = new TokenContinuation(firebaseInstanceId, sender, tokenScope, appId);
        return continueWith.onSuccessTask(firebaseInstanceId.a, tokenContinuation).addOnSuccessListener(ListenerExecutors.direct, new TokenSuccessListener(firebaseInstanceId, callback));
    }

    public final Task fetchRecaptchaToken(String key, Boolean forceRefresh, RecaptchaAction recaptchaAction) {
        // Keys that zzah.zzc reports on are replaced by "*", so they all share one cache slot.
        if (zzah.zzc(key)) {
            key = "*";
        }
        Task task = (Task) ((Map) rootView).get(key);
        // forceRefresh is unboxed here, so it must be non-null. A cached task is reused unless a
        // refresh is forced or the key is absent; otherwise a new config fetch runs with
        // RecaptchaContinuation carrying the key.
        if (forceRefresh.booleanValue() || task == null) {
            if (zzah.zzc(key)) {
                key = "*";
            }
            task = (forceRefresh.booleanValue() || (task = (Task) ((Map) rootView).get(key)) == null) ? ((FirebaseAuth) scope).e.zza(((FirebaseAuth) scope).i, "RECAPTCHA_ENTERPRISE").continueWithTask(new RecaptchaContinuation(this, key)) : task;
        }
        // Every returned task, cached or fresh, is chained with a handler that applies the given
        // action.
        return task.continueWithTask(new RecaptchaResultHandler(recaptchaAction));
    }

    @Override
    public final void a(com.moloco.sdk.internal.f0 internalError) {
        // Each listener method checks its argument and then forwards to delegate, which must be a
        // p1 instance.
        Strings.checkParameter(internalError, "internalError");
        ((com.moloco.sdk.internal.publisher.p1) this.delegate).a(internalError);
    }

    @Override
    public final View getRoot() {
        return (ConstraintLayout) this.rootView;
    }

    @Override
    public final void onAdClicked(MolocoAd molocoAd) {
        Strings.checkParameter(molocoAd, "molocoAd");
        ((com.moloco.sdk.internal.publisher.p1) this.delegate).onAdClicked(molocoAd);
    }

    @Override
    public final void onAdHidden(MolocoAd molocoAd) {
        Strings.checkParameter(molocoAd, "molocoAd");
        ((com.moloco.sdk.internal.publisher.p1) this.delegate).onAdHidden(molocoAd);
    }

    @Override
    public final void onAdShowSuccess(MolocoAd molocoAd) {
        Strings.checkParameter(molocoAd, "molocoAd");
        ((com.moloco.sdk.internal.publisher.p1) this.delegate).onAdShowSuccess(molocoAd);
    }

    public TokenFetcher() {
        // Leaves every slot null, so any method here would fail on its first use of a slot until
        // the slots are set.
        this(null, null, null, null, null);
    }

    public TokenFetcher(int i) {}
}
