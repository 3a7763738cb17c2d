/*
 * Runs the reward flow of one task's unlock dialog. load preloads a rewarded ad for the unlock
 * placement. tryShow plays that ad when it is ready, or else spends diamonds. unlock closes the
 * dialog and opens the task. Both successful paths end in handler.openTask with this task.
 */
package com.ixvonix.lib;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norsalix.art.model.PaintingTaskBrief;

/** The daily list's unlock dialog reward: the task opens after the reward ad, or at once when unlocked otherwise. */
public final class UnlockDialogCallback implements AdRewardController {
    private final DailyFragment fragment;
    private final TaskClickHandler handler;
    private final FragmentActivity activity;
    private final PaintingTaskBrief task;
    private final FragmentManager fragmentManager;

    public UnlockDialogCallback(DailyFragment fragment, TaskClickHandler handler, FragmentActivity activity, PaintingTaskBrief task,
                                FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.handler = handler;
        this.activity = activity;
        this.task = task;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void load(boolean retry) {
        AdLoaders.rewardedLoader().preload(activity, PlacementIds.UNLOCK);
    }

    @Override
    public boolean tryShow(boolean useDiamonds) {
        // A ready ad comes before diamonds: while the rewarded loader is ready, diamonds are never
        // spent. True is returned at once, and the task opens later from the show callback.
        if (AdLoaders.rewardedLoader().isReady()) {
            AdLoaders.rewardedLoader().show(activity, shown -> {
                handler.openTask(task, true);
                return null;
            });
            return true;
        }
        // spend is reached only when useDiamonds is true, since && short-circuits. If the spend
        // fails, nothing changes and false tells the caller that neither path applied.
        if (useDiamonds && DiamondViewModel.spend(activity, DiamondConfig.unlockCost)) {
            unlock();
            return true;
        }
        return false;
    }

    @Override
    public void unlock() {
        // The dialog is found by its tag rather than held as a field, so a copy the fragment
        // manager recreated is still found. dismissAllowingStateLoss does not throw when state has
        // already been saved.
        DialogFragment dialog = (DialogFragment) fragmentManager.findFragmentByTag("watch_ad_to_unlock");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        // The task opens only while the list fragment is still attached, so a late unlock does not
        // navigate from a detached fragment.
        if (fragment.isAdded()) {
            handler.openTask(task, true);
        }
    }
}
