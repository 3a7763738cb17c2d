/*
 * Routes task-list, dialog and view callbacks to the fragment passed to the constructor, with the
 * branch chosen by the mode number. Each callback switches on mode and casts the owner to the
 * fragment type that branch expects. The same mode means different fragments in different
 * callbacks: mode 0 casts to BadgeQuestFragment in onTaskLongPress but to DailyBadgeFragment in
 * onBadgeRefresh. A mode paired with the wrong fragment therefore fails with ClassCastException.
 * The interactive paths check feature flags, subscription, points, ad tickets and stored
 * preference id sets. They then open a task, show a toast or dialog, or start an ad session that
 * carries a callback built with the task.
 */
package com.ixvonix.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.LoadingView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Collection;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class TaskClickHandler2 implements TaskListener, TaskActionListener, TaskViewListener, TaskDialogListener {
    /**
     * Picks the branch in every callback; owner must be the fragment type each invoked callback
     * expects for this number.
     */
    public final int mode;
    /**
     * Cast to a concrete fragment type per branch and never null-checked here.
     */
    public final Fragment owner;

    public TaskClickHandler2(Fragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    /**
     * Only mode 2 acts, treating owner as DailyBadgeFragment; a fragment with no activity does
     * nothing and logs nothing.
     */
    @Override
    public void onDailyBadgeClick(PaintingTaskBrief brief) {
        switch (this.mode) {
            case 2:
                DailyBadgeFragment dailyBadgeFragment = (DailyBadgeFragment) this.owner;
                FragmentActivity activity = dailyBadgeFragment.getActivity();
                if (activity != null) {
                    // Three outcomes: a badge not yet unlocked shows an unlock tip, and an
                    // unlocked badge before its daily time shows a time tip. Otherwise the badge
                    // is lit and the unlock dialog opens.
                    if (dailyBadgeFragment.getBadgeUnlockViewModel().isUnlocked(brief.getReferenceBadgeKey())) {
                        // getDailyTime is in seconds and is scaled to milliseconds before the
                        // comparison, so a daily time of 100 compares against 100000 ms.
                        if (AppUtils.currentTimeMillis() >= brief.getDailyTime() * 1000L) {
                            brief.setLightBadge(true);
                            dailyBadgeFragment.getDailyViewModel().lightBadge(activity, brief.getReferenceBadgeKey());
                            String dailyBadgeLightUrl = brief.getDailyBadgeLightUrl();
                            // The dialog's listener is a new handler in mode 0 on the same
                            // fragment, and onBadgeRefresh in that mode reloads the lit-badge set
                            // and redraws the list.
                            TaskClickHandler2 badgeListener = new TaskClickHandler2(dailyBadgeFragment, 0);
                            Strings.checkNotNullParameter(dailyBadgeLightUrl, "imageUrl");
                            DailyBadgeUnlockDialog unlockDialog = new DailyBadgeUnlockDialog();
                            unlockDialog.setCancelable(false);
                            unlockDialog.listener = badgeListener;
                            Bundle arguments = new Bundle();
                            arguments.putString("image_url", dailyBadgeLightUrl);
                            unlockDialog.setArguments(arguments);
                            FragmentManager childFragmentManager = dailyBadgeFragment.getChildFragmentManager();
                            Strings.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                            // Shown on the child fragment manager under the tag
                            // daily_badge_unlock; setCancelable(false) above stops back-press and
                            // outside-touch dismissal.
                            unlockDialog.show(childFragmentManager, "daily_badge_unlock");
                        } else {
                            String string = activity.getResources().getString(R.string.daily_badge_time_tips);
                            Strings.checkNotNullExpressionValue(string, "parentActivity.resources…ng.daily_badge_time_tips)");
                            ToastFactory.fromText(activity, string, 0, 0).show();
                        }
                    } else {
                        String string = activity.getResources().getString(R.string.unlock_daily_badge_tips);
                        Strings.checkNotNullExpressionValue(string, "parentActivity.resources….unlock_daily_badge_tips)");
                        ToastFactory.fromText(activity, string, 0, 0).show();
                    }
                    // Logged for every click that reaches an attached activity, whichever of the
                    // three outcomes ran.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "daily_badge");
                    Analytics.logEvent(bundle, "Image_onClick");
                    Analytics.logTaskId(brief.getId());
                }
                return;
            default:
                return;
        }
    }

    /**
     * No mode acts.
     */
    @Override
    public void onTransition(boolean direction, View start, View end) {
        switch (this.mode) {
            default:
                return;
        }
    }

    /**
     * Mode 1 forwards the drag to the RecommendListFragment's actionListener when one is set;
     * other modes ignore it.
     */
    @Override
    public void onDrag(float startX, float startY) {
        switch (this.mode) {
            case 1:
                TaskActionListener taskActionListener = ((RecommendListFragment) this.owner).actionListener;
                if (taskActionListener != null) {
                    taskActionListener.onDrag(startX, startY);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Modes 0 to 2 do nothing. Any other mode treats owner as HalloweenDailyFragment and opens the
     * calendar with an empty argument, unless ClickGuard.locked is set.
     */
    @Override
    public void onCalendarClick() {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                if (!ClickGuard.locked) {
                    Analytics.logEvent("Daily_Calendar_onClick");
                    HalloweenDailyFragment halloweenDailyFragment = (HalloweenDailyFragment) this.owner;
                    halloweenDailyFragment.openCalendar("");
                }
                break;
        }
    }

    /**
     * No mode acts.
     */
    @Override
    public void onRefresh() {
        switch (this.mode) {
            default:
                return;
        }
    }

    /**
     * Mode 0 rereads the lit-badge id set from the prefHalloweenDailyLightBadgeIdSet preference
     * into the adapter, then redraws the whole list.
     */
    @Override
    public void onBadgeRefresh() {
        switch (this.mode) {
            case 0:
                DailyBadgeFragment dailyBadgeFragment = (DailyBadgeFragment) this.owner;
                DailyTaskAdapter dailyTaskAdapter = dailyBadgeFragment.adapter;
                if (dailyTaskAdapter != null) {
                    dailyTaskAdapter.lightBadgeIds = PaintingTaskManager.getStringSetPref(dailyTaskAdapter.context, "prefHalloweenDailyLightBadgeIdSet");
                }
                RecyclerView.Adapter adapter = dailyBadgeFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mode 1 forwards to the list fragment's actionListener, the same way as onDrag.
     */
    @Override
    public void onPageEnd() {
        switch (this.mode) {
            case 1:
                TaskActionListener taskActionListener = ((RecommendListFragment) this.owner).actionListener;
                if (taskActionListener != null) {
                    taskActionListener.onPageEnd();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Mode 1 forwards the dismissal to the list fragment's actionListener when one is set.
     */
    @Override
    public void onDismissed() {
        switch (this.mode) {
            case 1:
                TaskActionListener taskActionListener = ((RecommendListFragment) this.owner).actionListener;
                if (taskActionListener != null) {
                    taskActionListener.onDismissed();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Every mode rejects a null task; only mode 1 forwards the hold to the list fragment's
     * actionListener.
     */
    @Override
    public void onTaskHold(int position, PaintingTaskBrief brief) {
        switch (this.mode) {
            case 0:
                Strings.checkNotNullParameter(brief, "task");
                return;
            case 1:
                Strings.checkNotNullParameter(brief, "task");
                TaskActionListener taskActionListener = ((RecommendListFragment) this.owner).actionListener;
                if (taskActionListener != null) {
                    taskActionListener.onTaskHold(position, brief);
                    return;
                }
                return;
            case 2:
                Strings.checkNotNullParameter(brief, "task");
                return;
            default:
                Strings.checkNotNullParameter(brief, "task");
                return;
        }
    }

    /**
     * Empty for all modes.
     */
    @Override
    public void onImageReady(int[] values, PaintingTaskBrief brief, int index, boolean enabled, Bitmap bitmap, boolean animate) {
    }

    /**
     * Every mode records the tapped point on the task through ListHelper.setTaskLocation; only
     * mode 2 goes on to the daily unlock flow.
     */
    @Override
    public void onTaskClick(Point position, PaintingTaskBrief brief) {
        switch (this.mode) {
            case 0:
                ListHelper.setTaskLocation(brief, position);
                return;
            case 1:
                ListHelper.setTaskLocation(brief, position);
                return;
            case 2:
                ListHelper.setTaskLocation(brief, position);
                DailyBadgeFragment dailyBadgeFragment = (DailyBadgeFragment) this.owner;
                FragmentActivity activity = dailyBadgeFragment.getActivity();
                if (activity != null) {
                    // A locked task unlocks only with enough points. A null points value counts as
                    // 0, and the task unlocks when points are at least
                    // DailyViewModel.UNLOCK_POINTS; otherwise the locked tip is shown.
                    if (!brief.isUnlockDailyBadge()) {
                        Long points = dailyBadgeFragment.getDailyViewModel().points.getValue();
                        if ((points == null ? 0L : points) >= DailyViewModel.UNLOCK_POINTS) {
                            Analytics.logEvent("from", "unlocked", "Daily_Image_onClick");
                            HalloweenDailyFragment.source = "daily";
                            // Points are spent and the unlock is requested through the view model.
                            // The adapter's unlocked-id set is then reread from
                            // prefHalloweenDailyUnlockTaskIdSet, and the brief is flagged
                            // unlocked.
                            dailyBadgeFragment.getDailyViewModel().spendPoints(activity);
                            dailyBadgeFragment.getDailyViewModel().unlockTask(activity, brief.getId());
                            DailyTaskAdapter dailyTaskAdapter = dailyBadgeFragment.adapter;
                            if (dailyTaskAdapter != null) {
                                dailyTaskAdapter.unlockedTaskIds = PaintingTaskManager.getStringSetPref(dailyTaskAdapter.context, "prefHalloweenDailyUnlockTaskIdSet");
                            }
                            brief.setUnlockDailyBadge(true);
                            // The unlock animation is posted to the animation view only when the
                            // animator is not already running; a null binding throws through
                            // throwUninitialized.
                            if (!dailyBadgeFragment.getUnlockAnimator().isRunning()) {
                                DailyBadgeBinding binding = dailyBadgeFragment.binding;
                                if (binding != null) {
                                    ((AppCompatImageView) binding.animationView).post(new UnlockAnimationRunnable(dailyBadgeFragment, position, brief, 0));
                                } else {
                                    Strings.throwUninitialized("binding");
                                    throw null;
                                }
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "locked");
                            Analytics.logEvent(bundle, "Daily_Image_onClick");
                            DailyBadgeFragment.showLockedTip(dailyBadgeFragment, activity);
                        }
                    } else {
                        // A task already unlocked opens directly without spending points.
                        Analytics.logEvent("from", "unlocked", "Daily_Image_onClick");
                        HalloweenDailyFragment.source = "daily";
                        dailyBadgeFragment.openTask(brief);
                    }
                }
                return;
            default:
                ListHelper.setTaskLocation(brief, position);
                return;
        }
    }

    /**
     * Each mode runs its own flow. Mode 0 is the badge quest open flow, and mode 1 forwards the
     * press and closes the recommend list. Mode 2 only rejects a null task, and higher modes run
     * the Halloween daily open flow.
     */
    @Override
    public void onTaskLongPress(int position, PaintingTaskBrief brief) {
        int currentMode = this.mode;
        Fragment fragment = this.owner;
        switch (currentMode) {
            case 0: {
                Strings.checkNotNullParameter(brief, "task");
                BadgeQuestFragment badgeQuestFragment = (BadgeQuestFragment) fragment;
                FragmentActivity activity = badgeQuestFragment.getActivity();
                AppCompatActivity appCompatActivity;
                if (activity instanceof AppCompatActivity) {
                    appCompatActivity = (AppCompatActivity) activity;
                } else {
                    appCompatActivity = null;
                }
                // Nothing happens unless the host activity is an AppCompatActivity and badgeInfo
                // is loaded.
                if (appCompatActivity != null) {
                    BadgeInfo badgeInfo = badgeQuestFragment.badgeInfo;
                    if (badgeInfo != null) {
                        // Unopened tasks show a coming-soon toast. A task whose id occurs as a
                        // case-sensitive substring of neither the collected nor the completed id
                        // string shows an uncollected toast. Only the rest go on.
                        if (!brief.isOpened()) {
                            ToastFactory.fromRes(appCompatActivity, R.string.badge_quest_coming_soon, 1).show();
                        } else if (!StringsKt.contains(badgeInfo.collectedTaskIds, brief.getId(), false) && !StringsKt.contains(badgeInfo.completedTaskIds, brief.getId(), false)) {
                            ToastFactory.fromRes(appCompatActivity, R.string.badge_quest_uncollected, 1).show();
                        } else {
                            // A finished task opens the detail dialog instead of the painter,
                            // unless the fragment is not added or the id is still in
                            // processingTaskIds.
                            if (brief.getExecuteStatus() == ExecuteStatus.Done) {
                                String id = brief.getId();
                                if (badgeQuestFragment.isAdded()) {
                                    if (badgeQuestFragment.processingTaskIds.contains(id)) {
                                        FormatUtils.logJoined("Task ", id, " is in processing.", BadgeQuestFragment.TAG);
                                    } else {
                                        // The dialog is made non-cancelable and shown on the child
                                        // fragment manager under task_detail_dialog.
                                        TaskDetailDialogHost taskDetailDialog = DatabaseProvider.createTaskDetailDialog(brief, id);
                                        taskDetailDialog.setCancelable(false);
                                        FragmentManager childFragmentManager = badgeQuestFragment.getChildFragmentManager();
                                        Strings.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                                        taskDetailDialog.show(childFragmentManager, "task_detail_dialog");
                                    }
                                }
                            } else {
                                FeatureToggleHolder.INSTANCE.getClass();
                                // With FeatureFlags.enabled off, the task opens with no ad checks
                                // at all.
                                if (FeatureFlags.enabled) {
                                    Iterable iterable = (Iterable) badgeQuestFragment.unlockedTasks;
                                    // A task that was unlocked before opens without an ad.
                                    boolean alreadyUnlocked = false;
                                    // Skips iterating a collection known to be empty; an Iterable
                                    // that is not a Collection is always iterated.
                                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                        Iterator it = iterable.iterator();
                                        while (it.hasNext()) {
                                            if (Strings.areEqual(((UnlockTaskInfo) it.next()).taskId, brief.getId())) {
                                                alreadyUnlocked = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (alreadyUnlocked) {
                                        openTaskDetail(brief);
                                    } else if (!badgeQuestFragment.adLoader.config.shouldShowAd(true)) {
                                        openTaskDetail(brief);
                                    } else {
                                        AdTicketViewModel adTicketViewModel = badgeQuestFragment.adTicketViewModel;
                                        if (adTicketViewModel == null) {
                                            Strings.throwUninitialized("adTicketViewModel");
                                            throw null;
                                        }
                                        // A held ad ticket is announced in a toast with the
                                        // current ticket count, then the ad is skipped and the
                                        // task opens.
                                        if (adTicketViewModel.hasTicket()) {
                                            AdTicketViewModel ticketViewModel = badgeQuestFragment.adTicketViewModel;
                                            if (ticketViewModel == null) {
                                                Strings.throwUninitialized("adTicketViewModel");
                                                throw null;
                                            }
                                            String string = badgeQuestFragment.getString(R.string.use_ad_ticket_toast, ticketViewModel.adTicketCount.getValue());
                                            Strings.checkNotNullExpressionValue(string, "getString(R.string.use_a…odel.adTicketCount.value)");
                                            ToastFactory.fromText(appCompatActivity, string, 1, 0).show();
                                            badgeQuestFragment.adLoader.skipAd();
                                            openTaskDetail(brief);
                                        } else {
                                            // With no ticket, the id is added to the
                                            // shown-enter-ad set and an ad session starts.
                                            // QuestAdEndCallback is built with this handler and
                                            // the task. A null badgeListModel or loadingView
                                            // throws first.
                                            String id2 = brief.getId();
                                            Strings.checkNotNullParameter(id2, "taskId");
                                            PaintingTaskListViewModel paintingTaskListViewModel = badgeQuestFragment.badgeListModel;
                                            if (paintingTaskListViewModel == null) {
                                                Strings.throwUninitialized("badgeListModel");
                                                throw null;
                                            }
                                            PaintingTaskManager.addShownEnterAdTask(paintingTaskListViewModel.getApplication(), id2);
                                            LifecycleOwner viewLifecycleOwner = badgeQuestFragment.getViewLifecycleOwner();
                                            Strings.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                                            AdLoader adLoader = badgeQuestFragment.adLoader;
                                            AdLoader backupAdLoader = badgeQuestFragment.backupAdLoader;
                                            View view = badgeQuestFragment.loadingView;
                                            if (view == null) {
                                                Strings.throwUninitialized("loadingView");
                                                throw null;
                                            }
                                            // The remote config's ad timeout is narrowed to int by
                                            // a cast before the session is created.
                                            AppUtils.createAdSession(appCompatActivity, viewLifecycleOwner, adLoader, backupAdLoader, view, (int) Analytics.getConfig().getAdTimeout(), null, new QuestAdEndCallback(20, this, brief)).start();
                                        }
                                    }
                                } else {
                                    openTaskDetail(brief);
                                }
                            }
                            // Logged for every task that passed the opened and collected checks,
                            // whether it opened, started an ad, or was skipped as processing.
                            Bundle bundle = new Bundle();
                            bundle.putString("cardName", brief.getId());
                            Analytics.logEvent(bundle, "StoryPage_Image_onClick");
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("from", "badge_quest");
                            Analytics.logEvent(bundle2, "Image_onClick");
                            Analytics.logTaskId(brief.getId());
                        }
                    }
                }
                return;
            }
            // Mode 1 logs the press, plus the stored pressed task if there is one, and clears the
            // static isShowing flag. It then dismisses the list fragment, allowing state loss so
            // dismissal works after state has been saved.
            case 1: {
                Strings.checkNotNullParameter(brief, "task");
                RecommendListFragment recommendListFragment = (RecommendListFragment) fragment;
                TaskActionListener taskActionListener = recommendListFragment.actionListener;
                if (taskActionListener != null) {
                    taskActionListener.onTaskLongPress(position, brief);
                }
                Bundle bundle3 = new Bundle();
                bundle3.putString("cardName", brief.getId());
                bundle3.putString("from", "longpress");
                Analytics.logEvent(bundle3, "RecommendList_Image_onClick");
                PaintingTaskBrief paintingTaskBrief = recommendListFragment.pressedTask;
                if (paintingTaskBrief != null) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("cardName", paintingTaskBrief.getId());
                    Analytics.logEvent(bundle4, "ListLongPress_Image_onClick");
                }
                // isShowing is static, so clearing it affects every RecommendListFragment.
                RecommendListFragment.isShowing = false;
                recommendListFragment.dismissAllowingStateLoss();
                return;
            }
            case 2:
                Strings.checkNotNullParameter(brief, "task");
                return;
            // Halloween daily flow for any mode above 2. Completed tasks reopen, and subscribers
            // start Halloween tasks at once. The rest go through the flag, promotion and ad
            // checks.
            default: {
                Strings.checkNotNullParameter(brief, "task");
                HalloweenDailyFragment halloweenDailyFragment = (HalloweenDailyFragment) fragment;
                FragmentActivity activity2 = halloweenDailyFragment.getActivity();
                AppCompatActivity appCompatActivity2;
                if (activity2 instanceof AppCompatActivity) {
                    appCompatActivity2 = (AppCompatActivity) activity2;
                } else {
                    appCompatActivity2 = null;
                }
                if (appCompatActivity2 != null) {
                    if (brief.getExecuteStatus() == ExecuteStatus.Done) {
                        HalloweenDailyFragment.openCompletedTask(halloweenDailyFragment, brief.getId());
                    } else {
                        // Subscribers open Halloween tasks directly.
                        boolean startedForSubscriber = false;
                        // Only tasks for which isCertainTask("Halloween") holds qualify; a null
                        // billingViewModel throws before the subscription check.
                        if (brief.isCertainTask("Halloween")) {
                            BillingViewModel billingViewModel = halloweenDailyFragment.billingViewModel;
                            if (billingViewModel == null) {
                                Strings.throwUninitialized("mBillingViewModel");
                                throw null;
                            }
                            if (billingViewModel.isSubscribed()) {
                                HalloweenDailyFragment.startTask(halloweenDailyFragment, brief);
                                startedForSubscriber = true;
                            }
                        }
                        // Non-subscribers and non-Halloween tasks fall through to the flag-gated
                        // checks.
                        if (!startedForSubscriber) {
                            FeatureToggleHolder.INSTANCE.getClass();
                            if (FeatureFlags.enabled) {
                                String id3 = brief.getId();
                                Strings.checkNotNullParameter(id3, "taskId");
                                FragmentActivity activity3;
                                // With RemoteFeatureFlags.skipAdForShownTasks on, an id already in
                                // "prefTaskIdSetShownEnterAd" starts without an ad. The set is
                                // only checked when the fragment has an activity.
                                if (RemoteFeatureFlags.skipAdForShownTasks && (activity3 = halloweenDailyFragment.getActivity()) != null
                                        && PaintingTaskManager.getStringSetPref(activity3, "prefTaskIdSetShownEnterAd").contains(id3)) {
                                    HalloweenDailyFragment.startTask(halloweenDailyFragment, brief);
                                } else if (brief.getSubScript() == 6 && FeatureFlags.enabled && !RemoteFeatureFlags.isVip) {
                                    startActivityFromFragment(halloweenDailyFragment, ChristmasPromotionActivity.Companion.createIntent(appCompatActivity2, false, "4.99usd_week"));
                                } else {
                                    // The remaining cases follow the badge quest ad flow, but the
                                    // loading view and the shown-ad record only happen when an
                                    // activity is attached.
                                    AdLoader adLoader3 = halloweenDailyFragment.adLoader;
                                    if (!adLoader3.config.shouldShowAd(true)) {
                                        HalloweenDailyFragment.startTask(halloweenDailyFragment, brief);
                                    } else {
                                        AdTicketViewModel adTicketViewModel2 = halloweenDailyFragment.adTicketViewModel;
                                        if (adTicketViewModel2 == null) {
                                            Strings.throwUninitialized("adTicketViewModel");
                                            throw null;
                                        }
                                        if (adTicketViewModel2.hasTicket()) {
                                            AdTicketViewModel ticketViewModel2 = halloweenDailyFragment.adTicketViewModel;
                                            if (ticketViewModel2 == null) {
                                                Strings.throwUninitialized("adTicketViewModel");
                                                throw null;
                                            }
                                            String string2 = halloweenDailyFragment.getString(R.string.use_ad_ticket_toast, ticketViewModel2.adTicketCount.getValue());
                                            Strings.checkNotNullExpressionValue(string2, "getString(R.string.use_a…odel.adTicketCount.value)");
                                            ToastFactory.fromText(appCompatActivity2, string2, 1, 0).show();
                                            // Here the ticket use is recorded for the task id
                                            // before the ad is skipped, unlike the badge quest
                                            // path.
                                            halloweenDailyFragment.setTicketUsed(brief.getId(), true);
                                            adLoader3.skipAd();
                                            HalloweenDailyFragment.startTask(halloweenDailyFragment, brief);
                                        } else {
                                            String id4 = brief.getId();
                                            Strings.checkNotNullParameter(id4, "taskId");
                                            Activity activity4 = halloweenDailyFragment.getActivity();
                                            if (activity4 != null) {
                                                halloweenDailyFragment.showAdLoading();
                                                Application application = activity4.getApplication();
                                                Strings.checkNotNullExpressionValue(application, "activity.application");
                                                PaintingTaskManager.addShownEnterAdTask(application, id4);
                                            }
                                            LifecycleOwner viewLifecycleOwner2 = halloweenDailyFragment.getViewLifecycleOwner();
                                            Strings.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
                                            AdLoader adLoader4 = halloweenDailyFragment.adLoader;
                                            AdLoader adLoader5 = halloweenDailyFragment.backupAdLoader;
                                            LoadingView loadingView = halloweenDailyFragment.loadingAdView;
                                            if (loadingView == null) {
                                                Strings.throwUninitialized("loadingAdView");
                                                throw null;
                                            }
                                            AppUtils.createAdSession(appCompatActivity2, viewLifecycleOwner2, adLoader4, adLoader5, loadingView, (int) Analytics.getConfig().getAdTimeout(), null, new RefreshCallback(3, halloweenDailyFragment, brief)).start();
                                        }
                                    }
                                }
                            } else {
                                // Flags off: the task starts with no ad.
                                HalloweenDailyFragment.startTask(halloweenDailyFragment, brief);
                            }
                        }
                    }
                    // Logged for every long press whose host is an AppCompatActivity, whichever
                    // branch ran above.
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("from", "daily");
                    Analytics.logEvent(bundle5, "Image_onClick");
                    Analytics.logTaskId(brief.getId());
                }
                return;
            }
        }
    }

    /**
     * Mode 0 ignores the request. Other modes treat owner as TaskDetailDialogHost and, with an
     * attached activity, turn loading on and show the ad through adController. Any loading dialog
     * is then dismissed either way.
     */
    @Override
    public void onDismissRequest() {
        switch (this.mode) {
            case 0:
                return;
            default:
                TaskDetailDialogHost taskDetailDialog = (TaskDetailDialogHost) this.owner;
                FragmentActivity activity = taskDetailDialog.getActivity();
                if (activity != null) {
                    taskDetailDialog.setLoading(true);
                    DialogAdCallback dialogAdCallback = new DialogAdCallback(taskDetailDialog, activity, 1);
                    taskDetailDialog.adController.show(activity, dialogAdCallback);
                }
                BaseDialogFragment baseDialogFragment = taskDetailDialog.loadingDialog;
                if (baseDialogFragment != null) {
                    baseDialogFragment.dismissAllowingStateLoss();
                    return;
                }
                return;
        }
    }

    /**
     * Casts owner to BadgeQuestFragment, so it needs a handler whose owner is that fragment. An id
     * in processingTaskIds is logged and skipped, and a detached fragment does nothing. Otherwise
     * the painting activity starts with source badge_quest.
     */
    public void openTaskDetail(PaintingTaskBrief brief) {
        String id2 = brief.getId();
        BadgeQuestFragment badgeQuestFragment = (BadgeQuestFragment) this.owner;
        if (badgeQuestFragment.processingTaskIds.contains(id2)) {
            FormatUtils.logJoined("Task ", id2, " is in processing.", BadgeQuestFragment.TAG);
            return;
        }
        FragmentActivity activity = badgeQuestFragment.getActivity();
        if (activity == null) {
            return;
        }
        startActivityFromContext(activity, PaintingTaskActivity.createIntent(activity, brief.getId(), "badge_quest"));
    }

    /**
     * No mode acts.
     */
    @Override
    public void onCancel() {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    /**
     * Every mode only rejects a null task.
     */
    @Override
    public void onTaskStateChanged(PaintingTaskBrief brief, boolean changed) {
        switch (this.mode) {
            case 0:
                Strings.checkNotNullParameter(brief, "task");
                return;
            case 1:
                Strings.checkNotNullParameter(brief, "task");
                return;
            case 2:
                Strings.checkNotNullParameter(brief, "task");
                return;
            default:
                Strings.checkNotNullParameter(brief, "task");
                return;
        }
    }

    // Starts the activity through SafeDK's ad click detection.
    public static void startActivityFromContext(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when a null intent
        // makes the method return without starting anything.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }

    // Starts the activity through SafeDK's ad click detection.
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        // Same order as startActivityFromContext, but it launches through the fragment, which must
        // be attached to a host for startActivity to succeed.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        fragment.startActivity(intent);
    }
}
