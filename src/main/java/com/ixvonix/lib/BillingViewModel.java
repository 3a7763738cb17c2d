/*
 * Keeps the subscription and remove-ads flags in two static LiveData shared by every instance,
 * seeded from preferences on construction, and runs purchase flows through a BillingClient. Each
 * flow's code goes to billingState; an OK code leads to recordPaid, which stores the flag, updates
 * its LiveData, mirrors the subscription into RemoteFeatureFlags.isVip and publishes the purchase.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;

/**
 * The user's purchases (the subscription and remove-ads, kept in misc_prefs, shared by every
 * screen) and the purchase flows through the billing client.
 */
public final class BillingViewModel extends AndroidViewModel {
    /**
     * Static, so every screen's view model observes the same two values; each new instance seeds
     * them again from preferences.
     */
    private static final MutableLiveData<Boolean> SUBSCRIBED = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> REMOVE_ADS = new MutableLiveData<>();

    public final MutableLiveData<Boolean> subscribed = SUBSCRIBED;
    public final MutableLiveData<Boolean> removeAds = REMOVE_ADS;
    /** Each purchase answered paid. */
    public final MutableLiveData<PurchaseInfo> purchases = new MutableLiveData<>();
    /** Each purchase flow's answer (a BillingClient code). */
    public final MutableLiveData<Integer> billingState = new MutableLiveData<>();
    private final BillingClient client = new BillingClient();

    public BillingViewModel(Application application) {
        super(application);
        // setValue must run on the main thread, so this view model has to be created there; a
        // missing preference reads as false.
        subscribed.setValue(PaintingTaskManager.getBooleanPref(application, "prefSubscribed", false));
        removeAds.setValue(PaintingTaskManager.getBooleanPref(application, "prefRemoveAds", false));
        // isVip follows the subscription only; remove-ads on its own leaves it false.
        RemoteFeatureFlags.isVip = isSubscribed();
    }

    public boolean isSubscribed() {
        // A value that was never set is null, and Boolean.TRUE.equals treats that as false.
        return Boolean.TRUE.equals(subscribed.getValue());
    }

    public boolean hasRemoveAds() {
        return Boolean.TRUE.equals(removeAds.getValue());
    }

    /** Buys remove-ads (productId "remove_ads") or a subscription. */
    public void launchPurchase(Activity activity, String productId, String sku) {
        client.launchPurchase(activity, sku, code -> {
            billingState.setValue(code);
            // Every code is published above, but only OK records anything.
            if (code == BillingClient.OK) {
                recordPaid(activity, productId, sku);
            }
        });
    }

    /** Records a purchase answered paid: remove-ads (productId "remove_ads") or a subscription. */
    public void recordPaid(Context context, String productId, String sku) {
        // Any product id other than remove_ads counts as a subscription, so for example "premium"
        // sets prefSubscribed.
        boolean removeAdsBought = ClickListener.REMOVE_ADS.productId.equals(productId);
        PaintingTaskManager.putBooleanPref(context, removeAdsBought ? "prefRemoveAds" : "prefSubscribed", true);
        (removeAdsBought ? removeAds : subscribed).setValue(true);
        RemoteFeatureFlags.isVip = isSubscribed();
        purchases.setValue(new PurchaseInfo(productId, sku));
    }
}
