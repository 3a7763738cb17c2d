package com.ixvonix.lib;

/**
 * Receives a subscription handle plus success, error or completion signals.
 */
public interface ResultObserver {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(SubscriptionHandle subscription);

    void onSuccess(Object obj);
}
