/*
 * Builds the daily badge tab from its binding: a two-column grid whose adapter takes its list from
 * PaintingTaskCache.badgeDailyState and sends its taps to TaskClickHandler2, plus a points line
 * fed by DailyViewModel. Both view models come from the activity, so other fragments of that
 * activity share them. The getters, the lazily built unlock animator and openTask are what outside
 * code uses to reach this state.
 */
package com.ixvonix.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

/**
 * The daily badges tab: the daily badge tasks, unlocked with points, and their badges, lit once
 * their badge is unlocked and their day has come. Its taps go to a TaskClickHandler2 of mode 2.
 */
public final class DailyBadgeFragment extends Fragment {
    public static final String TAG = "DailyBadgeFragment";

    public DailyTaskAdapter adapter;
    public DailyBadgeBinding binding;
    private DailyViewModel dailyViewModel;
    private BadgeUnlockViewModel badgeUnlockViewModel;
    private Animator unlockAnimator;

    public static void showLockedTip(DailyBadgeFragment fragment, FragmentActivity activity) {
        // The tip is formatted with DailyViewModel.UNLOCK_POINTS, so it always shows the current
        // points cost.
        ToastFactory.fromText(activity, activity.getString(R.string.daily_badge_locked_tip, DailyViewModel.UNLOCK_POINTS), 0, ToastStyle.DEFAULT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DailyBadgeBinding.inflate(inflater, container);
        // Scoped to the activity, so these are the same instances its other fragments get.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        dailyViewModel = provider.get(DailyViewModel.class);
        badgeUnlockViewModel = provider.get(BadgeUnlockViewModel.class);
        adapter = new DailyTaskAdapter(requireContext());
        adapter.listener = new TaskClickHandler2(this, 2);
        binding.rvDailyTasks.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvDailyTasks.setAdapter(adapter);
        // Observing with the view's lifecycle stops updates once the view is destroyed; a
        // recreated view registers a fresh observer.
        dailyViewModel.points.observe(getViewLifecycleOwner(), points -> binding.tvPoints.setText(getString(R.string.daily_badge_points, points)));
        PaintingTaskCache.badgeDailyState.getValue().liveData.observe(getViewLifecycleOwner(), result -> {
            // A result with null data leaves the grid showing its previous list.
            if (result.data != null) {
                adapter.submitList((List<PaintingTaskBrief>) result.data);
            }
        });
        return binding.root;
    }

    public DailyViewModel getDailyViewModel() {
        return dailyViewModel;
    }

    public BadgeUnlockViewModel getBadgeUnlockViewModel() {
        return badgeUnlockViewModel;
    }

    /** The unlock animation: the image grows and fades, then the tasks redraw. */
    public Animator getUnlockAnimator() {
        // Built on first use and then kept, so every unlock reuses one animator bound to the same
        // animation view.
        if (unlockAnimator == null) {
            // Over 600 ms the view doubles in size on both axes, scale 1 to 2, while its alpha
            // falls from 1 to 0.
            unlockAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.animationView, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2f), PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)).setDuration(600);
            unlockAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view ends transparent at scale 2, and hiding it stops it from covering
                    // the grid; the next run starts again from scale 1 and alpha 1, so nothing is
                    // reset here.
                    binding.animationView.setVisibility(View.INVISIBLE);
                    // A full redraw rebinds every item, so the new lock and badge states show.
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return unlockAnimator;
    }

    public void openTask(PaintingTaskBrief task) {
        // The task opens with HalloweenDailyFragment.source as its source, and starts through
        // TaskClickHandler2's helper rather than calling startActivity directly.
        TaskClickHandler2.startActivityFromFragment(this, PaintingTaskActivity.createIntent(requireContext(), task.getId(), HalloweenDailyFragment.source));
    }
}
