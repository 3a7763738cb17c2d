/*
 * Shows the Halloween daily pictures from the default daily task list LiveData on a grid. A
 * TaskClickHandler2 handles both the grid clicks and the calendar button. It calls back into the
 * static helpers here to open a finished task's dialog or start the painting screen, and into
 * openCalendar, setTicketUsed and showAdLoading. The view models come from the activity scope, so
 * sibling fragments of the same activity share them.
 */
package com.ixvonix.lib;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.LoadingView;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The Halloween daily tab: the daily pictures on a grid whose full-row entries PaintingSpanSizeLookup
 * sizes, and a calendar of the days. Its clicks go to a TaskClickHandler2 of mode 3.
 */
public final class HalloweenDailyFragment extends Fragment {
    /** Where the painting screen is opened from. */
    public static String source = "daily";

    /**
     * Created with the fragment rather than the view, so it outlives a view recreation;
     * onCreateView attaches it to each new list.
     */
    public final PaintingTaskAdapter paintingTaskAdapter = new PaintingTaskAdapter();
    public BillingViewModel billingViewModel;
    public final AdLoader adLoader = AdLoaders.rewardedLoader();
    public final AdLoader backupAdLoader = AdLoaders.interstitialLoader();
    public AdTicketViewModel adTicketViewModel;
    public LoadingView loadingAdView;
    private RecyclerView list;

    /** A finished task shows its detail dialog. */
    public static void openCompletedTask(HalloweenDailyFragment fragment, String taskId) {
        TaskDetailDialogHost dialog = DatabaseProvider.createTaskDetailDialog(null, taskId);
        // Not cancelable, so back presses and outside touches do not close it.
        dialog.setCancelable(false);
        dialog.show(fragment.getParentFragmentManager(), "task_detail_dialog");
    }

    public static void startTask(HalloweenDailyFragment fragment, PaintingTaskBrief task) {
        // source is static, so whatever value it holds at click time is what reaches the painting
        // screen.
        TaskClickHandler2.startActivityFromFragment(fragment, PaintingTaskActivity.createIntent(fragment.requireContext(), task.getId(), source));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_halloween_daily, container, false);
        billingViewModel = new ViewModelProvider(requireActivity()).get(BillingViewModel.class);
        adTicketViewModel = new ViewModelProvider(requireActivity()).get(AdTicketViewModel.class);
        TaskClickHandler2 handler = new TaskClickHandler2(this, 3);
        paintingTaskAdapter.listener = handler;
        loadingAdView = view.findViewById(R.id.loading_view);
        view.findViewById(R.id.tv_calendar).setOnClickListener(v -> handler.onCalendarClick());
        list = view.findViewById(R.id.rv_painting_task_list);
        // Four columns on large screens, two otherwise.
        GridLayoutManager layout = new GridLayoutManager(getContext(), AppHelper.isLargeScreen(getContext()) ? 4 : 2);
        layout.setSpanSizeLookup(new PaintingSpanSizeLookup(this));
        list.setLayoutManager(layout);
        list.setAdapter(paintingTaskAdapter);
        // Observed with the view's lifecycle owner, so the observer goes away with the view and is
        // not doubled after a recreation.
        PaintingTaskManager.getDefaultTaskListLiveData("daily").observe(getViewLifecycleOwner(), result -> {
            LoadStateResult<List<PaintingTaskBrief>> loaded = (LoadStateResult<List<PaintingTaskBrief>>) result;
            // A result without data leaves the list as it is.
            if (loaded.data != null) {
                paintingTaskAdapter.submitList(loaded.data);
            }
        });
        return view;
    }

    /** The calendar of the days (date, DateFormatter style 2, or "" for today): a picked day shows its picture. */
    public void openCalendar(String date) {
        // Splits the date on dashes into year, month and day; a string without three numeric parts
        // throws.
        String[] day = (date.isEmpty() ? DailyFragment.getTodayDate() : date).split("-");
        // The guard stays locked while the picker is open. The dismiss listener releases it, and
        // that listener also runs after a day is picked.
        ClickGuard.locked = true;
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, dayOfMonth) -> {
            // The picker's month is zero-based, so month 0 becomes 01. Zero padding makes the
            // string match dates in the same year-month-day form.
            String picked = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            // Every matching item scrolls the list in turn, so when several tasks share a day the
            // last match wins. With no match the list stays where it is.
            for (int i = 0; i < paintingTaskAdapter.getItemCount(); i++) {
                if (picked.equals(paintingTaskAdapter.getItem(i).getDate())) {
                    list.scrollToPosition(i);
                }
            }
        }, Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
        dialog.setOnDismissListener(d -> ClickGuard.locked = false);
        dialog.show();
    }

    /** Records that a task was entered with an ad ticket in place of its ad. */
    public void setTicketUsed(String taskId, boolean used) {
        // Reads the stored set, changes it and writes it back. Adding an id that is already
        // present, or removing one that is absent, changes nothing.
        HashSet ids = PaintingTaskManager.getStringSetPref(requireContext(), "prefTaskIdSetTicketUsed");
        if (used) {
            ids.add(taskId);
        } else {
            ids.remove(taskId);
        }
        PaintingTaskManager.putStringSetPref(requireContext(), "prefTaskIdSetTicketUsed", ids);
    }

    public void showAdLoading() {
        loadingAdView.setVisibility(View.VISIBLE);
    }
}
