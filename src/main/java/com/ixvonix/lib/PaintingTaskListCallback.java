/*
 * One Kotlin function object serves many callbacks of PaintingTaskListActivity. The switchId fixed
 * at construction picks a branch in invoke(Object), which casts the argument to that branch's type
 * and either handles it inline or calls a helper. Ids 0 and 10 take a String; 1, 2, 3, 8 and 9
 * take a Boolean; 5 takes a consent result; 6 takes a tab list; 7 takes a key set; 11 and every
 * unlisted id take a LoadStateResult. The helpers switch on the same id again, so id 10 lands in
 * the referrer branch of invoke(String). Branches share state through the activity's fields,
 * notably isSubscribed, which id 2 writes and id 3 reads.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.coloring.book.paint.by.number.R;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.norsalix.art.activity.DeveloperActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.CollectDialogViewModel;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.singular.sdk.Singular;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaintingTaskListCallback extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Must match the argument type this callback receives, because invoke(Object) casts by id; a
     * mismatch throws ClassCastException.
     */
    public final int switchId;

    public final PaintingTaskListActivity activity;

    public PaintingTaskListCallback(PaintingTaskListActivity paintingTaskListActivity, int n) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.switchId = n;
        this.activity = paintingTaskListActivity;
    }

    /**
     * Decides after a task list load whether to show a daily quest hint, and acts only on a
     * successful result. Id 11 counts tasks last updated today and shows the second hint at
     * exactly three. Every other id applies the first-hint rule below against the repository's
     * earlier list.
     */
    public final void showDailyQuestHint(LoadStateResult result) {
        PaintingTaskListActivity activity = this.activity;
        // Stays null when the result has no data or no display list; the size checks below then
        // fail and no hint is shown.
        ArrayList<PaintingTaskBrief> list = null;
        switch (this.switchId) {
            case 11: {
                if (result.isSuccess()) {
                    // Today's date and each task's last update are both formatted with style 2 and
                    // compared as strings, so a task counts as today when the two format
                    // identically.
                    String today = DateFormatter.format(System.currentTimeMillis(), 2);
                    PaintingTaskBriefList briefList = (PaintingTaskBriefList) result.data;
                    if (briefList != null) {
                        List<PaintingTaskBrief> displayList = briefList.getDisplayList();
                        if (displayList != null) {
                            list = new ArrayList<>();
                            for (PaintingTaskBrief brief : displayList) {
                                if (Strings.areEqual(DateFormatter.format(brief.getLastUpdateTime(), 2), today)) {
                                    list.add(brief);
                                }
                            }
                        }
                    }
                    // The count must be exactly three, not at least three: four tasks updated
                    // today show nothing.
                    if (list != null && list.size() == 3) {
                        PaintingTaskListActivity.showDailyQuestHint(R.drawable.img_daily_quest_hint_2, activity, "prefDailyQuestSecondNoticeShownDate");
                    }
                }
                return;
            }
            default: {
                if (result.isSuccess()) {
                    String today = DateFormatter.format(System.currentTimeMillis(), 2);
                    // The repository's task list value, read at call time, is used as the earlier
                    // state; a missing value or missing data counts as no earlier list.
                    LoadStateResult current = (LoadStateResult) TaskRepository.getInstance().taskList.getValue();
                    PaintingTaskBriefList currentList;
                    List<PaintingTaskBrief> displayList;
                    if (current != null && (currentList = (PaintingTaskBriefList) current.data) != null) {
                        displayList = currentList.getDisplayList();
                    } else {
                        displayList = null;
                    }
                    PaintingTaskBriefList briefList = (PaintingTaskBriefList) result.data;
                    if (briefList != null) {
                        List<PaintingTaskBrief> newDisplayList = briefList.getDisplayList();
                        if (newDisplayList != null) {
                            list = new ArrayList<>();
                            for (PaintingTaskBrief brief : newDisplayList) {
                                if (brief.getExecuteStatus() == ExecuteStatus.Processing
                                        && Strings.areEqual(DateFormatter.format(brief.getLastUpdateTime(), 2), today)) {
                                    list.add(brief);
                                }
                            }
                        }
                    }
                    // Only the first task started today on a previously empty list shows the hint
                    Collection<PaintingTaskBrief> collection = displayList;
                    // For example, an empty earlier list and a new list with one Processing task
                    // updated today plus one task of another status gives a count of 1, so the
                    // hint shows. Two such Processing tasks give 2, so nothing shows.
                    if ((collection == null || collection.isEmpty()) && list != null && list.size() == 1) {
                        PaintingTaskListActivity.showDailyQuestHint(R.drawable.img_daily_quest_hint_1, activity, "prefDailyQuestNoticeShownDate");
                    }
                }
                return;
            }
        }
    }

    /**
     * Applies a Boolean state change for ids 1, 2 and 3. Id 8 and every other id only check and
     * unbox the value and change nothing.
     */
    public final void onPremiumStateChanged(Boolean value) {
        boolean adFree = false;
        PaintingTaskListActivity activity = this.activity;
        switch (this.switchId) {
            case 1: {
                // A null view model goes to throwUninitialized; the following throw null ends the
                // branch with a NullPointerException should that helper ever return.
                HintRewardViewModel hintRewardViewModel = activity.hintRewardViewModel;
                if (hintRewardViewModel == null) {
                    Strings.throwUninitialized("hintRewardViewModel");
                    throw null;
                }
                Strings.checkNotNullValue(value, "isUnlimitedHint");
                boolean unlimited = value;
                // Both the hint store and the activity field are updated before updateHintState
                // runs.
                HintRewardManager.setUnlimitedHint(hintRewardViewModel.hintStore, unlimited);
                activity.unlimitedHint = value;
                activity.updateHintState();
                return;
            }
            case 2: {
                Strings.checkNotNullValue(value, "isSubscribed");
                // Stored before the ad decisions because id 3 reads isSubscribed to make the same
                // decisions when the remove-ads state changes.
                activity.isSubscribed = value;
                // Ads fall back to FeatureFlags.adsEnabledByDefault only when the user is neither
                // subscribed nor holds remove-ads; otherwise they are switched off unless the
                // debug flag is set. When subscribed, mBillingViewModel is not consulted in this
                // block.
                updateAds: {
                    if (!value) {
                        BillingViewModel billingViewModel = activity.mBillingViewModel;
                        if (billingViewModel == null) {
                            Strings.throwUninitialized("mBillingViewModel");
                            throw null;
                        }
                        if (!billingViewModel.hasRemoveAds()) {
                            FeatureToggleHolder holder = FeatureToggleHolder.INSTANCE;
                            holder.setAdsEnabled(FeatureFlags.adsEnabledByDefault);
                            break updateAds;
                        }
                    }
                    FeatureToggleHolder holder = FeatureToggleHolder.INSTANCE;
                    // With the debug flag on, the current ads setting is left as it is rather than
                    // forced on.
                    if (!DeveloperActivity.debugAdsEnabled) {
                        holder.setAdsEnabled(false);
                    }
                }
                AdTicketViewModel adTicketViewModel = activity.adTicketViewModel;
                if (adTicketViewModel == null) {
                    Strings.throwUninitialized("adTicketViewModel");
                    throw null;
                }
                // Subscribed gives adFree true; unsubscribed with remove-ads also gives true;
                // neither gives false.
                if (!value) {
                    BillingViewModel billingViewModel = activity.mBillingViewModel;
                    if (billingViewModel == null) {
                        Strings.throwUninitialized("mBillingViewModel");
                        throw null;
                    }
                    if (billingViewModel.hasRemoveAds()) {
                        adFree = true;
                    }
                } else {
                    adFree = true;
                }
                adTicketViewModel.setAdFree(adFree);
                activity.updateSubscriptionState();
                return;
            }
            case 3: {
                // Mirrors id 2, but driven by the remove-ads flag and using the stored
                // isSubscribed in place of the incoming value. While subscribed, the incoming
                // value is not even checked, ads are switched off unless the debug flag is set,
                // and adFree is true.
                updateAds: {
                    if (!activity.isSubscribed) {
                        Strings.checkNotNullValue(value, "isRemoveAd");
                        if (!value) {
                            FeatureToggleHolder holder = FeatureToggleHolder.INSTANCE;
                            holder.setAdsEnabled(FeatureFlags.adsEnabledByDefault);
                            break updateAds;
                        }
                    }
                    FeatureToggleHolder holder = FeatureToggleHolder.INSTANCE;
                    if (!DeveloperActivity.debugAdsEnabled) {
                        holder.setAdsEnabled(false);
                    }
                }
                AdTicketViewModel adTicketViewModel = activity.adTicketViewModel;
                if (adTicketViewModel == null) {
                    Strings.throwUninitialized("adTicketViewModel");
                    throw null;
                }
                if (!activity.isSubscribed) {
                    Strings.checkNotNullValue(value, "isRemoveAd");
                    if (value) {
                        adFree = true;
                    }
                } else {
                    adFree = true;
                }
                adTicketViewModel.setAdFree(adFree);
                return;
            }
            case 8: {
                Strings.checkNotNullValue(value, "it");
                value.booleanValue();
                return;
            }
            default: {
                Strings.checkNotNullValue(value, "it");
                value.booleanValue();
                return;
            }
        }
    }

    /**
     * Handles String callbacks. Id 0 only checks the key and that paintingTaskListViewModel is
     * initialized. Id 10 and any other id pull a referrer value out of a URL.
     */
    public final void invoke(String text) {
        PaintingTaskListActivity activity = this.activity;
        switch (this.switchId) {
            case 0:
                Strings.checkNotNullParam(text, "listKey");
                if (activity.paintingTaskListViewModel == null) {
                    Strings.throwUninitialized("paintingTaskListViewModel");
                    throw null;
                }
                return;
            default: {
                Strings.checkNotNullParam(text, "finalUrl");
                // Extracts the value of the "referrer" query parameter
                List parts = kotlin.text.StringsKt.split(text, new String[]{"referrer="}, false, 0);
                // Exactly two parts are required, so a URL without the marker, or with it twice,
                // is ignored. For example a=1&referrer=abc&b=2 splits into a=1& and abc&b=2; the
                // second part splits on & into abc and b=2, and abc goes to handleReferrer.
                if (parts.size() == 2) {
                    List params = kotlin.text.StringsKt.split((CharSequence) parts.get(1), new String[]{"&"}, false, 0);
                    if (!params.isEmpty()) {
                        PaintingTaskListActivity.handleReferrer(activity, (String) params.get(0));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        PaintingTaskListActivity activity = this.activity;
        switch (this.switchId) {
            case 0:
                invoke((String) object);
                return unit;
            case 1:
                onPremiumStateChanged((Boolean) object);
                return unit;
            case 2:
                onPremiumStateChanged((Boolean) object);
                return unit;
            case 3:
                onPremiumStateChanged((Boolean) object);
                return unit;
            case 5: {
                // Consent flow: pushes consent states to analytics, then starts attribution,
                // preloads ads, updates the ad network's user consent and, depending on region,
                // limits data sharing or shows the privacy dialog.
                ConsentResult result = (ConsentResult) object;
                Strings.checkNotNullParam(result, "result");
                boolean personalizationGranted = result.personalizationGranted;
                ConsentError error = result.error;
                // An error only skips the analytics consent update. Attribution, ad preloading and
                // the region handling below still run with the result's flags.
                if (error != null) {
                    String message = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(error.code), error.message}, 2));
                    Strings.checkNotNullValue(message, "format(...)");
                    LogUtils.e("PaintingTaskListActivity", message);
                } else {
                    // Holds the four consent kinds, each set to granted or denied from the
                    // result's flags, before they are turned into a Bundle.
                    EnumMap<ConsentKind, ConsentState> map = new EnumMap<>(ConsentKind.class);
                    ConsentKind analyticsStorage = ConsentKind.ANALYTICS_STORAGE;
                    ConsentState denied = ConsentState.DENIED;
                    ConsentState granted = ConsentState.GRANTED;
                    boolean analyticsGranted = result.analyticsGranted;
                    map.put(analyticsStorage, analyticsGranted ? granted : denied);
                    ConsentKind adStorage = ConsentKind.AD_STORAGE;
                    map.put(adStorage, analyticsGranted ? granted : denied);
                    ConsentKind adUserData = ConsentKind.AD_USER_DATA;
                    map.put(adUserData, result.adUserDataGranted ? granted : denied);
                    ConsentKind adPersonalization = ConsentKind.AD_PERSONALIZATION;
                    map.put(adPersonalization, personalizationGranted ? granted : denied);
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity.getApplication());
                    Bundle bundle = new Bundle();
                    // Bundle values are chosen by ordinal: 0 writes granted, 1 writes denied, and
                    // a missing entry or any other ordinal leaves the key out.
                    ConsentState adStorageState = map.get(adStorage);
                    if (adStorageState != null) {
                        int ordinal = adStorageState.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_storage", "denied");
                            }
                        } else {
                            bundle.putString("ad_storage", "granted");
                        }
                    }
                    ConsentState analyticsStorageState = map.get(analyticsStorage);
                    if (analyticsStorageState != null) {
                        int ordinal = analyticsStorageState.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("analytics_storage", "denied");
                            }
                        } else {
                            bundle.putString("analytics_storage", "granted");
                        }
                    }
                    ConsentState adUserDataState = map.get(adUserData);
                    if (adUserDataState != null) {
                        int ordinal = adUserDataState.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_user_data", "denied");
                            }
                        } else {
                            bundle.putString("ad_user_data", "granted");
                        }
                    }
                    ConsentState adPersonalizationState = map.get(adPersonalization);
                    if (adPersonalizationState != null) {
                        int ordinal = adPersonalizationState.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_personalization", "denied");
                            }
                        } else {
                            bundle.putString("ad_personalization", "granted");
                        }
                    }
                    analytics.setConsent(bundle);
                }
                boolean dataSharingGranted = result.dataSharingGranted;
                if (dataSharingGranted) {
                    // getAndSet returns the earlier flag, so initialization runs only on the first
                    // granted result. A denied result leaves the flag unset, so a later grant can
                    // still start it.
                    if (!activity.attributionStarted.getAndSet(true)) {
                        AttributionInitializer.init(activity.getApplicationContext());
                    }
                }
                FeatureToggleHolder.INSTANCE.getClass();
                // Ad binding and preloading of the interstitial, rewarded, banner and native
                // loaders happen only once ads are initialized, each preload getting a null second
                // argument.
                if (AdsState.initialized) {
                    AdViewBinder.bind(activity);
                    AdLoaders.interstitialLoader().preload(activity, null);
                    AdLoaders.rewardedLoader().preload(activity, null);
                    AdLoaders.bannerLoader.getValue().preload(activity, null);
                    AdLoaders.nativeLoader().preload(activity, null);
                }
                // A NullPointerException here is printed and reported instead of aborting the
                // remaining consent steps.
                try {
                    AppLovinPrivacySettings.setHasUserConsent(personalizationGranted, activity.getApplicationContext());
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                    CrashReporter.report(exception);
                }
                // Region 1 takes the privacy dialog path, region 3 limits data sharing exactly
                // when it was not granted, and null or any other value does neither.
                Integer region = ConsentRegion.get();
                if (region == null || region.intValue() != 1) {
                    if (region != null && region.intValue() == 3) {
                        try {
                            // Exceptions from this call are reported, not rethrown.
                            Singular.limitDataSharing(!dataSharingGranted);
                        } catch (Exception exception) {
                            CrashReporter.report(exception);
                        }
                    }
                } else if (!activity.privacyDialogSuppressed) {
                    // The dialog needs an alive activity, an initialized collectDialogViewModel
                    // and canShowCollectHint returning false. It is made non-cancelable and
                    // reports agreement through ActivityCallback with id 1.
                    if (ActivityChecks.isAlive(activity)) {
                        CollectDialogViewModel model = activity.collectDialogViewModel;
                        if (model == null) {
                            Strings.throwUninitialized("collectDialogViewModel");
                            throw null;
                        }
                        if (!model.canShowCollectHint()) {
                            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
                            dialog.setCancelable(false);
                            dialog.onAgreeListener = new ActivityCallback(activity, 1);
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            Strings.checkNotNullValue(supportFragmentManager, "supportFragmentManager");
                            dialog.show(supportFragmentManager, "privacy_policy_dialog");
                        }
                    }
                }
                // The application context is only checked for null; its value is not used.
                Strings.checkNotNullValue(activity.getApplicationContext(), "applicationContext");
                return unit;
            }
            case 6: {
                List list = (List) object;
                Strings.checkNotNullValue(list, "tabInfoList");
                PaintingTaskListActivity.applyTabInfoList(activity, list);
                return unit;
            }
            case 7: {
                Set set = (Set) object;
                // Clearing comes before the null check, so a null set still empties trackedKeys;
                // otherwise the new set replaces the old contents entirely.
                activity.trackedKeys.clear();
                Set keys = activity.trackedKeys;
                Strings.checkNotNullValue(set, "set");
                keys.addAll(set);
                return unit;
            }
            case 8:
                onPremiumStateChanged((Boolean) object);
                return unit;
            case 9:
                onPremiumStateChanged((Boolean) object);
                return unit;
            case 10:
                invoke((String) object);
                return unit;
            case 11:
                showDailyQuestHint((LoadStateResult) object);
                return unit;
            // Any id not matched above, such as 4 or 12, is treated as a LoadStateResult and gets
            // the first daily quest hint check.
            default:
                showDailyQuestHint((LoadStateResult) object);
                return unit;
        }
    }
}
