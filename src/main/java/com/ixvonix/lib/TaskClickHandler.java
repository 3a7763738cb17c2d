/*
 * Routes painting-task list events to one of two host fragments, chosen by mode: 0 for a
 * DailyFragment host, 1 for a MyWorksFragment host. Each listener method either switches on mode
 * or casts listener straight to one fragment type. openTask, showTaskAd, isRewardAdAvailable,
 * markTaskIdShown and showRewardVideo assume a daily host, and showTaskDetailDialog assumes a
 * my-works host, so each must only be called on a handler built for that host. Task clicks pass
 * through gates before ending in a detail dialog, a direct open, a promotion screen or an ad flow,
 * and then log analytics events. These gates cover execute status, edit mode, feature flags, the
 * stored set of ids that already showed an entry ad, unlock records and ad tickets.
 */
package com.ixvonix.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.LoadingView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class TaskClickHandler implements PaintingTaskListener {
    public Object data;
    /**
     * 0 when built for DailyFragment and 1 for MyWorksFragment; every switch treats any value
     * other than 0 as the my-works case.
     */
    public final int mode;
    /**
     * The host fragment, whose runtime type matches mode; that match is what keeps the unchecked
     * casts in each branch valid.
     */
    public final Fragment listener;

    public TaskClickHandler(DailyFragment fragment) {
        mode = 0;
        this.listener = fragment;
    }

    public TaskClickHandler(MyWorksFragment fragment) {
        mode = 1;
        this.listener = fragment;
        // Only the my-works constructor posts this runnable through ThreadUtils.runOnMain, passing
        // code 10, the fragment and this handler.
        ThreadUtils.runOnMain(new ListenerAttachRunnable(10, fragment, this));
    }

    /**
     * The tag is checked with PermissionUtils in the daily click flow: animation tasks map to
     * "ad_unlock_anim" and all other tasks map to "ad_special_card".
     */
    public static String getAdTag(PaintingTaskBrief taskBrief) {
        return taskBrief.isAnimTask() ? "ad_unlock_anim" : "ad_special_card";
    }

    @Override
    public final void onRefreshStarted() {}

    @Override
    public final void onTaskLongClick(int[] colorMap, PaintingTaskBrief model, int position, boolean checked, Bitmap copy, boolean animated) {
        // Daily hosts ignore long presses.
        switch (mode) {
            case 0:
                return;
            default:
                MyWorksFragment myWorksFragment = (MyWorksFragment) this.listener;
                PaintingTaskAdapter paintingTaskAdapter = myWorksFragment.paintingTaskAdapter;
                // Strings.fail reports the uninitialized property by name, and the throw after it
                // ensures the method never goes on with a null adapter.
                if (paintingTaskAdapter == null) {
                    Strings.fail("mPaintingTaskAdapter");
                    throw null;
                }
                // A long press acts only in edit mode, where it opens the task dialog with the
                // fragment's animation target and a ShowAdCallback that wraps this handler.
                if (paintingTaskAdapter.inEditMode) {
                    FragmentManager fragmentManager = myWorksFragment.getFragmentManager();
                    if (fragmentManager != null) {
                        TaskDialogHelper.show(colorMap, model, position, checked, copy, animated, myWorksFragment.animationTarget, new ShowAdCallback(this), fragmentManager, false);
                    }
                    // Without a fragment manager no dialog can appear, so the highlight is
                    // cleared; edit mode is already confirmed, so that call reaches
                    // updateHighlight.
                    if (myWorksFragment.getFragmentManager() == null) {
                        onHighlightChanged(false, null, null);
                    }
                }
                return;
        }
    }

    @Override
    public final void onHighlightChanged(boolean highlight, View child, View targetView) {
        switch (mode) {
            case 0:
                return;
            default:
                MyWorksFragment myWorksFragment = (MyWorksFragment) this.listener;
                PaintingTaskAdapter paintingTaskAdapter = myWorksFragment.paintingTaskAdapter;
                if (paintingTaskAdapter == null) {
                    Strings.fail("mPaintingTaskAdapter");
                    throw null;
                }
                // Outside edit mode highlight changes are dropped; in edit mode all three views
                // must exist, and a missing one throws before anything changes.
                if (paintingTaskAdapter.inEditMode) {
                    RecyclerView recyclerView = myWorksFragment.rvPaintingTaskList;
                    if (recyclerView == null) {
                        Strings.fail("mRvPaintingTaskList");
                        throw null;
                    }
                    View view = myWorksFragment.notHighlightArea;
                    if (view == null) {
                        Strings.fail("notHighlightArea");
                        throw null;
                    }
                    ViewGroup viewGroup = myWorksFragment.longClickContainer;
                    if (viewGroup == null) {
                        Strings.fail("longClickContainer");
                        throw null;
                    }
                    TaskDialogHelper.updateHighlight(highlight, child, targetView, recyclerView, view, viewGroup);
                    // After the views update, the optional dismiss callback receives the same
                    // highlight flag.
                    Function1<Boolean, ?> dismissCallback = myWorksFragment.dismissCallback;
                    if (dismissCallback != null) {
                        dismissCallback.invoke(Boolean.valueOf(highlight));
                    }
                }
                return;
        }
    }

    @Override
    public final void onRefreshFinished() {}

    @Override
    public final void onTaskLoaded(PaintingTaskBrief task, boolean show) {
        switch (mode) {
            case 0:
                Strings.checkParameter(task, "task");
                return;
            default:
                Strings.checkParameter(task, "task");
                // The model must be initialized before every cache is refreshed; daily hosts only
                // validate the argument.
                if (((MyWorksFragment) this.listener).model == null) {
                    Strings.fail("model");
                    throw null;
                }
                PaintingTaskManager.refreshAllCaches();
                return;
        }
    }

    @Override
    public final void onListScrolled(float dx, float dy) {
        PaintingTaskListActivity paintingTaskListActivity = null;
        // Both hosts forward the scroll delta to the hosting activity only when it is a
        // PaintingTaskListActivity; any other activity, or none, drops the event.
        switch (mode) {
            case 0:
                FragmentActivity activity = ((DailyFragment) this.listener).getActivity();
                if (activity instanceof PaintingTaskListActivity) {
                    paintingTaskListActivity = (PaintingTaskListActivity) activity;
                }
                if (paintingTaskListActivity != null) {
                    paintingTaskListActivity.handleScroll(dx, dy);
                }
                return;
            default:
                FragmentActivity activity2 = ((MyWorksFragment) this.listener).getActivity();
                if (activity2 instanceof PaintingTaskListActivity) {
                    paintingTaskListActivity = (PaintingTaskListActivity) activity2;
                }
                if (paintingTaskListActivity != null) {
                    paintingTaskListActivity.handleScroll(dx, dy);
                }
                return;
        }
    }

    @Override
    public final void onTaskLocated(Point point, PaintingTaskBrief task) {
        switch (mode) {
            case 0:
                // Both hosts store the task's on-screen point through ListHelper.
                ListHelper.setTaskLocation(task, point);
                return;
            default:
                ListHelper.setTaskLocation(task, point);
                return;
        }
    }

    public final void openTask(PaintingTaskBrief task, boolean animInPlace) {
        Strings.checkParameter(task, "task");
        // The cast limits this method to a handler built for a daily host.
        DailyFragment dailyFragment = (DailyFragment) this.listener;
        dailyFragment.openTask(task);
    }

    @Override
    public final void onListCleared() {}

    @Override
    public final void onTaskReadyClick(int position, PaintingTaskBrief task) {
        switch (mode) {
            case 0:
                Strings.checkParameter(task, "task");
                return;
            default:
                Strings.checkParameter(task, "task");
                MyWorksFragment myWorksFragment = (MyWorksFragment) this.listener;
                PaintingTaskAdapter paintingTaskAdapter = myWorksFragment.paintingTaskAdapter;
                if (paintingTaskAdapter == null) {
                    Strings.fail("mPaintingTaskAdapter");
                    throw null;
                }
                // An already-started task (status not None) clicked outside edit mode gets its
                // detail dialog. Any click in edit mode, or a click on a task with status None,
                // goes through the unlock and ad gating below.
                if (!paintingTaskAdapter.inEditMode && task.getExecuteStatus() != ExecuteStatus.None) {
                    showTaskDetailDialog(task);
                    // This click event is logged only for the "in progress" tab.
                    if (Strings.equal(myWorksFragment.getStatusTag(), "in progress")) {
                        Analytics.logEvent(BundleKt.bundleOf(new Pair<>("cardName", task.getId())), "MyWorks_onClick");
                    }
                } else {
                    FragmentActivity activity = myWorksFragment.getActivity();
                    // The gating needs an AppCompatActivity; without one nothing opens, but the
                    // recommend-list event is still logged.
                    final AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
                    if (appCompatActivity != null) {
                        FeatureToggleHolder.INSTANCE.getClass();
                        // With the feature flag off, the task opens directly.
                        if (FeatureFlags.enabled) {
                            String taskId = task.getId();
                            Strings.checkParameter(taskId, "taskId");
                            FragmentActivity activity2 = myWorksFragment.getActivity();
                            // needsAd is true when there is no activity, when skipping for shown
                            // tasks is off, or when the id is absent from the stored
                            // "prefTaskIdSetShownEnterAd" set. For example, with the skip flag on
                            // and the id already stored, needsAd is false and the task opens
                            // directly.
                            boolean needsAd = activity2 == null || !RemoteFeatureFlags.skipAdForShownTasks || !PaintingTaskManager.getStringSetPref(activity2, "prefTaskIdSetShownEnterAd").contains(taskId);
                            if (needsAd) {
                                Iterable value = (Iterable) myWorksFragment.unlockTasks;
                                // A task whose id matches an entry in unlockTasks skips the ad
                                // too; an empty collection leaves needsAd unchanged.
                                if (!(value instanceof Collection) || !((Collection) value).isEmpty()) {
                                    Iterator iterator = value.iterator();
                                    while (iterator.hasNext()) {
                                        if (Strings.equal(((UnlockTaskInfo) iterator.next()).taskId, task.getId())) {
                                            needsAd = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (needsAd) {
                                // A task with subscript 6 opens the Christmas promotion screen for
                                // non-VIP users instead of the task; it does not open here.
                                if (task.getSubScript() == 6 && !RemoteFeatureFlags.isVip) {
                                    startActivityTracked(myWorksFragment, ChristmasPromotionActivity.Companion.createIntent(appCompatActivity, false, "4.99usd_week"));
                                } else {
                                    AdLoader adHelper = myWorksFragment.adHelper;
                                    // When the ad config declines to show an ad, the task opens
                                    // without one.
                                    if (!adHelper.config.shouldShowAd(true)) {
                                        MyWorksFragment.openTaskDirectly(myWorksFragment, task);
                                    } else {
                                        AdTicketViewModel adTicketViewModel = myWorksFragment.adTicketViewModel;
                                        if (adTicketViewModel == null) {
                                            Strings.fail("adTicketViewModel");
                                            throw null;
                                        }
                                        // Holding an ad ticket replaces the ad: a toast shows the
                                        // current ticket count, adHelper.skipAd is called and the
                                        // task opens.
                                        if (adTicketViewModel.hasTicket()) {
                                            int i2 = R.string.use_ad_ticket_toast;
                                            Object[] formatArgs = new Object[1];
                                            AdTicketViewModel adTicketViewModel2 = myWorksFragment.adTicketViewModel;
                                            if (adTicketViewModel2 == null) {
                                                Strings.fail("adTicketViewModel");
                                                throw null;
                                            }
                                            formatArgs[0] = adTicketViewModel2.adTicketCount.getValue();
                                            String string = myWorksFragment.getString(i2, formatArgs);
                                            Strings.checkExpression(string, "getString(R.string.use_a…odel.adTicketCount.value)");
                                            ToastFactory.fromText(appCompatActivity, string, 1, 0).show();
                                            adHelper.skipAd();
                                            MyWorksFragment.openTaskDirectly(myWorksFragment, task);
                                        } else {
                                            String taskId2 = task.getId();
                                            Strings.checkParameter(taskId2, "taskId");
                                            PaintingTaskListViewModel paintingTaskModel = myWorksFragment.model;
                                            if (paintingTaskModel == null) {
                                                Strings.fail("model");
                                                throw null;
                                            }
                                            // The id is stored as having shown an entry ad before
                                            // the ad session starts, so later clicks that run with
                                            // the skip flag on pass through the check above.
                                            PaintingTaskManager.addShownEnterAdTask(paintingTaskModel.getApplication(), taskId2);
                                            LifecycleOwner viewLifecycleOwner = myWorksFragment.getViewLifecycleOwner();
                                            Strings.checkExpression(viewLifecycleOwner, "viewLifecycleOwner");
                                            AdLoader adHelper2 = myWorksFragment.adHelper;
                                            AdLoader backupAdHelper = myWorksFragment.backupAdHelper;
                                            LoadingView loadingView = myWorksFragment.loadingAdView;
                                            if (loadingView == null) {
                                                Strings.fail("loadingAdView");
                                                throw null;
                                            }
                                            // The session uses the primary and backup loaders, the
                                            // loading view and the remote ad timeout cast to int;
                                            // the RefreshCallback, which carries the fragment and
                                            // task, receives the outcome.
                                            AppUtils.createAdSession(appCompatActivity, viewLifecycleOwner, adHelper2, backupAdHelper, loadingView, (int) Analytics.getConfig().getAdTimeout(), null, new RefreshCallback(1, myWorksFragment, task)).start();
                                        }
                                    }
                                }
                            } else {
                                MyWorksFragment.openTaskDirectly(myWorksFragment, task);
                            }
                        } else {
                            MyWorksFragment.openTaskDirectly(myWorksFragment, task);
                        }
                    }
                    // Logged after every gated click whichever branch ran; any tab tag other than
                    // "in progress" is reported as "achieved".
                    Analytics.logEvent(BundleKt.bundleOf(new Pair<>("cardName", task.getId()),
                            new Pair<>("from", Strings.equal(myWorksFragment.getStatusTag(), "in progress") ? "inprogress" : "achieved")),
                            "MyWorks_RecommendList_onClick");
                }
                // Both click paths log Image_onClick with the tab tag, except on the "achieved"
                // tab.
                if (!Strings.equal(myWorksFragment.getStatusTag(), "achieved")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", myWorksFragment.getStatusTag());
                    Analytics.logEvent(bundle, "Image_onClick");
                }
                return;
        }
    }

    public final boolean isRewardAdAvailable() {
        // Returns false with no activity; otherwise PaintingApplication.useRewardManager picks
        // which ad system is asked about the "unlock" placement.
        FragmentActivity activity = ((DailyFragment) this.listener).getActivity();
        if (activity == null) {
            return false;
        }
        return !PaintingApplication.useRewardManager ? AdManager.isReady("unlock") : RewardManager.isRewardAvailable(activity, PlacementIds.UNLOCK);
    }

    @Override
    public final void onTaskRemoved(PaintingTaskBrief task) {}

    @Override
    public final void onListUpdated() {}

    @Override
    public final void onTaskClick(int state, PaintingTaskBrief task) {
        switch (mode) {
            case 0:
                Strings.checkParameter(task, "task");
                DailyFragment dailyFragment = (DailyFragment) this.listener;
                // The daily branch runs only while attached to an activity. Every break out of the
                // labeled block still reaches the analytics at the end.
                if (dailyFragment.getActivity() != null) {
                    handled: {
                        // Finished tasks open a detail dialog built with a null brief and only the
                        // id, unless that id is still being processed.
                        if (task.getExecuteStatus() == ExecuteStatus.Done) {
                            String id = task.getId();
                            FragmentActivity parentActivity = dailyFragment.getActivity();
                            if (parentActivity != null) {
                                if (dailyFragment.processingIds.contains(id)) {
                                    FormatUtils.logJoined("Task ", id, " is in processing.", DailyFragment.TAG);
                                } else {
                                    TaskDetailDialogHost taskDetailDialog = DatabaseProvider.createTaskDetailDialog(null, id);
                                    taskDetailDialog.setCancelable(false);
                                    FragmentManager supportFragmentManager = parentActivity.getSupportFragmentManager();
                                    Strings.checkExpression(supportFragmentManager, "parentActivity.supportFragmentManager");
                                    taskDetailDialog.show(supportFragmentManager, "task_detail_dialog");
                                }
                            }
                        } else {
                            // Halloween tasks open directly for subscribers; non-subscribers fall
                            // through to the normal gating.
                            if (task.isCertainTask("Halloween")) {
                                BillingViewModel billingViewModel = dailyFragment.billingViewModel;
                                if (billingViewModel == null) {
                                    Strings.fail("mBillingViewModel");
                                    throw null;
                                }
                                if (billingViewModel.isSubscribed()) {
                                    openTask(task, true);
                                    break handled;
                                }
                            }
                            FeatureToggleHolder.INSTANCE.getClass();
                            if (FeatureFlags.enabled) {
                                String taskId = task.getId();
                                Strings.checkParameter(taskId, "taskId");
                                FragmentActivity activity;
                                // The ad gating applies only when the task's date is not today and
                                // the shown-task skip does not apply. Today's task, or an
                                // already-stored id with the skip flag on, falls to the status
                                // check below instead.
                                if ((!RemoteFeatureFlags.skipAdForShownTasks || (activity = dailyFragment.getActivity()) == null
                                        || !PaintingTaskManager.getStringSetPref(activity, "prefTaskIdSetShownEnterAd").contains(taskId))
                                        && !Strings.equal(task.getDate(), DailyFragment.getTodayDate())) {
                                    // Processing tasks go through the unlock flow; any other
                                    // status gets the interstitial through showTaskAd.
                                    if (task.getExecuteStatus() == ExecuteStatus.Processing) {
                                        FragmentActivity activity2 = dailyFragment.getActivity();
                                        if (activity2 == null) {
                                            break handled;
                                        }
                                        // When the permission check for the task's ad tag reports
                                        // false, the task opens with no ad.
                                        if (!PermissionUtils.hasPermission(activity2, getAdTag(task), true)) {
                                            openTask(task, true);
                                            break handled;
                                        }
                                        // With no connection, a reward ad ready and no ticket, the
                                        // reward plays at once: through AdManager via
                                        // showRewardVideo, or through RewardManager with callback
                                        // code 2. Every other case (connected, no reward ready, or
                                        // a ticket held) falls to the unlock dialog.
                                        if (!DatabaseProvider.hasInternet(activity2) && isRewardAdAvailable()) {
                                            AdTicketViewModel adTicketViewModel = dailyFragment.adTicketViewModel;
                                            if (adTicketViewModel == null) {
                                                Strings.fail("adTicketViewModel");
                                                throw null;
                                            }
                                            if (!adTicketViewModel.hasTicket()) {
                                                dailyFragment.markTaskShown(task.getId());
                                                if (!PaintingApplication.useRewardManager) {
                                                    showRewardVideo(activity2, task);
                                                    break handled;
                                                }
                                                RewardManager.show(activity2, "unlock", PlacementIds.UNLOCK, new RewardCallback(dailyFragment, this, task, 2));
                                                break handled;
                                            }
                                        }
                                        // The id is marked as shown before the
                                        // "watch_ad_to_unlock" dialog appears;
                                        // UnlockDialogCallback then controls what the dialog's
                                        // reward does.
                                        dailyFragment.markTaskShown(task.getId());
                                        FragmentManager supportFragmentManager2 = activity2.getSupportFragmentManager();
                                        Strings.checkExpression(supportFragmentManager2, "activity.supportFragmentManager");
                                        UnlockRewardLoadingDialog unlockDialog = DatabaseProvider.createUnlockDialog("unlock_pics");
                                        unlockDialog.rewardController = new UnlockDialogCallback(dailyFragment, this, activity2, task, supportFragmentManager2);
                                        unlockDialog.show(supportFragmentManager2, "watch_ad_to_unlock");
                                        break handled;
                                    }
                                    showTaskAd(task);
                                    break handled;
                                }
                            }
                            // Reached when the flag is off, when the shown-task skip applies or
                            // when the task is dated today: processing tasks open, and all others
                            // get the interstitial.
                            if (task.getExecuteStatus() == ExecuteStatus.Processing) {
                                openTask(task, true);
                            } else {
                                showTaskAd(task);
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("cardName", task.getId());
                    Analytics.logEvent(bundle, "Daily_Image_onClick");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("from", "daily");
                    Analytics.logEvent(bundle2, "Image_onClick");
                    Analytics.logTaskId(task.getId());
                }
                return;
            default:
                Strings.checkParameter(task, "task");
                // Every my-works click opens the detail dialog, subject to that method's own
                // guards, and logs MyWorks_onClick whatever the tab.
                showTaskDetailDialog(task);
                Bundle bundle3 = new Bundle();
                bundle3.putString("cardName", task.getId());
                Analytics.logEvent(bundle3, "MyWorks_onClick");
                MyWorksFragment myWorksFragment = (MyWorksFragment) this.listener;
                if (!Strings.equal(myWorksFragment.getStatusTag(), "achieved")) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("from", myWorksFragment.getStatusTag());
                    Analytics.logEvent(bundle4, "Image_onClick");
                }
                return;
        }
    }

    public final void showTaskAd(PaintingTaskBrief task) {
        FragmentActivity activity = ((DailyFragment) this.listener).getActivity();
        // The ad request is logged only when an activity with a fragment manager exists; the
        // interstitial then shows with RewardCallback code 0.
        if (activity != null && activity.getSupportFragmentManager() != null) {
            MerchandiseTable.logEnterAdRequest(task);
            AdLoaders.interstitialLoader().show(activity, new RewardCallback((DailyFragment) this.listener, this, task, 0));
        }
    }

    public final void showTaskDetailDialog(PaintingTaskBrief taskBrief) {
        MyWorksFragment myWorksFragment = (MyWorksFragment) this.listener;
        // There are three silent exits: no activity, an id still in processing, or a fragment that
        // is not added. The dialog then attaches to the child fragment manager, not to the
        // activity's manager as on the daily path.
        if (myWorksFragment.getActivity() == null) {
            return;
        }
        if (myWorksFragment.processingIds.contains(taskBrief.getId())) {
            String tag = MyWorksFragment.TAG;
            FormatUtils.logJoined("Task ", taskBrief.getId(), " is in processing.", tag);
            return;
        }
        if (!myWorksFragment.isAdded()) {
            return;
        }
        TaskDetailDialogHost taskDetailDialog = DatabaseProvider.createTaskDetailDialog(taskBrief, taskBrief.getId());
        taskDetailDialog.setCancelable(false);
        FragmentManager childFragmentManager = myWorksFragment.getChildFragmentManager();
        Strings.checkExpression(childFragmentManager, "childFragmentManager");
        taskDetailDialog.show(childFragmentManager, "task_detail_dialog");
    }

    public final void markTaskIdShown(String taskId, boolean isOpenLargeAd) {
        Strings.checkParameter(taskId, "taskId");
        // The id is persisted only when the skip flag is on or the click opened a large ad;
        // otherwise nothing is stored.
        if (!RemoteFeatureFlags.skipAdForShownTasks && !isOpenLargeAd) {
            return;
        }
        FragmentActivity activity = ((DailyFragment) this.listener).getActivity();
        if (activity == null) {
            return;
        }
        // This is a read-modify-write of the stored set. A duplicate id leaves the set unchanged,
        // but the set is still written and a sync is still reported.
        HashSet set = PaintingTaskManager.getStringSetPref(activity, "prefTaskIdSetShownEnterAd");
        set.add(taskId);
        PaintingTaskManager.putStringSetPref(activity, "prefTaskIdSetShownEnterAd", set);
        SyncStatusReporter.reportSync(activity, "type_shared_preference");
    }

    public final void showRewardVideo(FragmentActivity activity, PaintingTaskBrief task) {
        Strings.checkParameter(activity, "activity");
        Strings.checkParameter(task, "task");
        DailyFragment dailyFragment = (DailyFragment) this.listener;
        // The same StateFlag goes into the callback, which is registered with AdManager on both
        // branches.
        StateFlag stateFlag = new StateFlag();
        RewardVideoCallback callback = new RewardVideoCallback(dailyFragment, activity, stateFlag, this, task, 1);
        // When the reward ad is already loaded, the callback is registered, the reward is marked
        // as shown and a show event is logged.
        if (AdManager.isReady("unlock")) {
            AdManager.runWhenReady(callback);
            ListHelper.markRewardShown();
            Analytics.logEvent("RewardVideo_SpecialCard_show");
        } else {
            ListHelper.preloadRewardAd(activity, "unlock");
            AdManager.runWhenReady(callback);
            // The fallback preloads the ad and starts a 7000 ms countdown that ticks every 700 ms
            // (7000 / 10) with the loading state shown.
            long interval = 7000L / 10;
            (dailyFragment.countdownTimer = new CountdownTimer(dailyFragment, activity, 7000L, interval, 3)).start();
            DailyFragment.setLoading(dailyFragment, true);
        }
    }

    // Starts the activity through SafeDK's ad-click tracking; a null intent is ignored.
    public static void startActivityTracked(Fragment fragment, Intent intent) {
        // The call is logged before the null check, so a call with a null intent is still logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        fragment.startActivity(intent);
    }
}
