/*
 * Shows the daily list in a two-column grid fed by PaintingTaskManager's daily LiveData, with an
 * error view whose retry refreshes that list. Taps and scrolls go to a TaskClickHandler, and
 * openTask and markTaskShown are the calls it can make back into this fragment. Ids being opened
 * collect in processingIds until onResume clears them. The billing and ad ticket view models come
 * from the activity, so their state is shared with other screens.
 */
package com.ixvonix.lib;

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
import com.norsalix.art.view.ListNoDataView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The Daily tab: the daily pictures, whose clicks go to a TaskClickHandler. */
public final class DailyFragment extends Fragment {
    public static final String TAG = "DailyFragment";

    /** The tasks being opened, until the list shows again. */
    public final Set<String> processingIds = new HashSet<>();
    public BillingViewModel billingViewModel;
    public AdTicketViewModel adTicketViewModel;
    public CountdownTimer countdownTimer;
    public final PaintingTaskAdapter paintingTaskAdapter = new PaintingTaskAdapter();
    private View loadingView;

    public static String getTodayDate() {
        return DateFormatter.format(System.currentTimeMillis(), 2);
    }

    public static void setLoading(DailyFragment fragment, boolean loading) {
        // loadingView is set in onCreateView, and before that this does nothing.
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        billingViewModel = new ViewModelProvider(requireActivity()).get(BillingViewModel.class);
        adTicketViewModel = new ViewModelProvider(requireActivity()).get(AdTicketViewModel.class);
        // One handler serves both the adapter's taps and the list's scroll events.
        TaskClickHandler handler = new TaskClickHandler(this);
        paintingTaskAdapter.listener = handler;
        loadingView = view.findViewById(R.id.loading_view);
        RecyclerView list = view.findViewById(R.id.rv_painting_task_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(paintingTaskAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                handler.onListScrolled(dx, dy);
            }
        });
        // A list that failed to load shows the no-data view, whose retry loads it again.
        ListNoDataView noData = view.findViewById(R.id.no_data_view);
        // Retry refreshes the same daily list that the observer below watches.
        noData.setOnRetryClickListener(v -> PaintingTaskManager.refreshTaskList("daily"));
        PaintingTaskManager.getDefaultTaskListLiveData("daily").observe(getViewLifecycleOwner(), result -> {
            LoadStateResult<List<PaintingTaskBrief>> loaded = (LoadStateResult<List<PaintingTaskBrief>>) result;
            // The error view shows only in the ERROR state; every other state hides it, even one
            // with no data.
            noData.setVisibility(loaded.state == LoadState.ERROR ? View.VISIBLE : View.GONE);
            // Null data keeps the previous list, so an error after a success leaves the old
            // pictures under the error view.
            if (loaded.data != null) {
                paintingTaskAdapter.submitList(loaded.data);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen empties the set, so a task opened earlier can be opened again.
        processingIds.clear();
    }

    public void openTask(PaintingTaskBrief task) {
        // The id is added before the activity starts and stays until the next onResume clears the
        // set.
        processingIds.add(task.getId());
        TaskClickHandler.startActivityTracked(this, PaintingTaskActivity.createIntent(requireContext(), task.getId(), "daily"));
    }

    public void markTaskShown(String taskId) {
        // Stores the id through PaintingTaskManager using this fragment's context; requireContext
        // throws if the fragment is detached.
        PaintingTaskManager.addShownEnterAdTask(requireContext(), taskId);
    }
}
