/*
 * Runs a timed ad attempt. AdSession shows a loading view, tries the primary loader, falls back to
 * the backup loader if the first shows no ad, and stops waiting after a timeout. All exits go
 * through end, whose ended flag lets only the first result count. end also hides the view and
 * skips the callback once the owner is destroyed.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class AppUtils {
    private AppUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * An ad session: the loading view shows while the ad, then the backup ad, is tried, for at
     * most timeoutSeconds; then onEnd gets whether an ad was shown (unless the owner is gone).
     */
    public static AdSession createAdSession(AppCompatActivity activity, LifecycleOwner owner, AdLoader adLoader, AdLoader backupAdLoader,
                                           View loadingView, int timeoutSeconds, Object placement, Function1<Object, ?> onEnd) {
        return new AdSession(activity, owner, adLoader, backupAdLoader, loadingView, timeoutSeconds, onEnd);
    }

    public static final class AdSession {
        private final AppCompatActivity activity;
        private final LifecycleOwner owner;
        private final AdLoader adLoader;
        private final AdLoader backupAdLoader;
        private final View loadingView;
        private final int timeoutSeconds;
        private final Function1<Object, ?> onEnd;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Guards end: whichever of the timeout, the primary or the backup answers first decides
         * the result, and later answers are ignored.
         */
        private boolean ended;

        AdSession(AppCompatActivity activity, LifecycleOwner owner, AdLoader adLoader, AdLoader backupAdLoader, View loadingView,
                  int timeoutSeconds, Function1<Object, ?> onEnd) {
            this.activity = activity;
            this.owner = owner;
            this.adLoader = adLoader;
            this.backupAdLoader = backupAdLoader;
            this.loadingView = loadingView;
            this.timeoutSeconds = timeoutSeconds;
            this.onEnd = onEnd;
        }

        public void start() {
            loadingView.setVisibility(View.VISIBLE);
            // The timeout is posted before loading starts, so a load that never answers still ends
            // the session; for example, timeoutSeconds 5 posts end(false) after 5000 ms.
            handler.postDelayed(() -> end(false), timeoutSeconds * 1000L);
            adLoader.show(activity, shown -> {
                if (shown || backupAdLoader == null) {
                    end(shown);
                } else {
                    backupAdLoader.show(activity, this::end);
                }
                return null;
            });
        }

        private Object end(boolean shown) {
            if (!ended) {
                ended = true;
                // Cancels the pending timeout once any result has arrived.
                handler.removeCallbacksAndMessages(null);
                loadingView.setVisibility(View.GONE);
                // DESTROYED is the only state below CREATED, so only a destroyed owner misses the
                // callback.
                if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    onEnd.invoke(shown);
                }
            }
            return null;
        }
    }
}
