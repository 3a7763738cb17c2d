/*
 * Shows the user's works from TaskRepository's task list in a two-column grid, filtered by execute
 * status: Processing under "in progress", Done under "achieved". onCreate makes the click handler
 * and the activity-scoped view models. onCreateView binds the views and wires scroll forwarding,
 * the status toggle and the edit toggle. Each task-list change or status toggle rebuilds the shown
 * list through showWorks.
 */
package com.ixvonix.lib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PaintingTaskBriefList;
import com.norsalix.art.view.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * The My Works tab: the user's works in progress or achieved (the status button switches), whose
 * clicks go to a TaskClickHandler; the edit button turns on edit mode (long press).
 */
public final class MyWorksFragment extends Fragment {
    public static final String TAG = "MyWorksFragment";

    public PaintingTaskAdapter paintingTaskAdapter;
    public RecyclerView rvPaintingTaskList;
    public View notHighlightArea;
    public ViewGroup longClickContainer;
    public LoadingView loadingAdView;
    public View animationTarget;
    /** Told of each highlight change (true while a task is highlighted). */
    public Function1<Boolean, ?> dismissCallback;
    public PaintingTaskListViewModel model;
    public Iterable<UnlockTaskInfo> unlockTasks = Collections.emptyList();
    public final AdLoader adHelper = AdLoaders.rewardedLoader();
    public final AdLoader backupAdHelper = AdLoaders.interstitialLoader();
    public AdTicketViewModel adTicketViewModel;
    /** The works being deleted or restarted, which open no dialog meanwhile. */
    public final Set<String> processingIds = new HashSet<>();
    private String statusTag = "in progress";
    /**
     * Created in onCreate, before onCreateView registers the scroll listener that calls it.
     */
    private TaskClickHandler handler;

    /**
     * Opens the task's painting screen with "my_works" as its source, through
     * TaskClickHandler.startActivityTracked.
     */
    public static void openTaskDirectly(MyWorksFragment fragment, PaintingTaskBrief task) {
        TaskClickHandler.startActivityTracked(fragment, PaintingTaskActivity.createIntent(fragment.requireContext(), task.getId(), "my_works"));
    }

    /** "in progress" or "achieved". */
    public String getStatusTag() {
        return statusTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new TaskClickHandler(this);
        // Both view models are scoped to the activity, so other fragments of the same activity get
        // these same instances.
        model = new ViewModelProvider(requireActivity()).get(PaintingTaskListViewModel.class);
        adTicketViewModel = new ViewModelProvider(requireActivity()).get(AdTicketViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_works, container, false);
        // A fresh adapter is made on each view creation. The task-list observer fills it with the
        // current value once the view lifecycle starts.
        paintingTaskAdapter = new PaintingTaskAdapter();
        rvPaintingTaskList = view.findViewById(R.id.rv_painting_task_list);
        notHighlightArea = view.findViewById(R.id.not_highlight_area);
        longClickContainer = view.findViewById(R.id.long_click_container);
        loadingAdView = view.findViewById(R.id.loading_view);
        animationTarget = view.findViewById(R.id.iv_animation_target);
        rvPaintingTaskList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvPaintingTaskList.setAdapter(paintingTaskAdapter);
        rvPaintingTaskList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll deltas are forwarded as they arrive; handler is already set because
                // onCreate runs first.
                handler.onListScrolled(dx, dy);
            }
        });
        TextView status = view.findViewById(R.id.tv_status_tag);
        status.setOnClickListener(v -> {
            // Flips between the two tags and filters again at once from the current data, without
            // waiting for a new load.
            statusTag = statusTag.equals("in progress") ? "achieved" : "in progress";
            status.setText(statusTag.equals("in progress") ? R.string.my_works_in_progress : R.string.my_works_achieved);
            showWorks();
        });
        TextView edit = view.findViewById(R.id.tv_edit);
        edit.setOnClickListener(v -> {
            // Only the flag changes here. A cell reads inEditMode when it is long-pressed, so no
            // rebind is needed.
            paintingTaskAdapter.inEditMode = !paintingTaskAdapter.inEditMode;
            edit.setText(paintingTaskAdapter.inEditMode ? R.string.my_works_done_editing : R.string.my_works_edit);
        });
        // The observed value itself is ignored, and showWorks rereads it. Observation is tied to
        // the view lifecycle, so it stops when the view is destroyed.
        TaskRepository.getInstance().taskList.observe(getViewLifecycleOwner(), result -> showWorks());
        // Keeps the latest unlock rows in the field; nothing is redrawn when they change.
        AppDatabaseHolder.instance.getDatabase().unlockTaskDao().getAll().observe(getViewLifecycleOwner(), tasks -> unlockTasks = tasks);
        return view;
    }

    private void showWorks() {
        // Reads the repository's current value so that the observer and the status button share
        // one filtering path.
        LoadStateResult<PaintingTaskBriefList> result = TaskRepository.getInstance().taskList.getValue();
        List<PaintingTaskBrief> works = new ArrayList<>();
        // A null result, or one without data such as a load still under way or a failed one,
        // leaves the grid empty.
        if (result != null && result.data != null) {
            // Works whose status is neither Done nor Processing appear in neither tab.
            ExecuteStatus shown = statusTag.equals("achieved") ? ExecuteStatus.Done : ExecuteStatus.Processing;
            for (PaintingTaskBrief work : result.data.getDisplayList()) {
                if (work.getExecuteStatus() == shown) {
                    works.add(work);
                }
            }
        }
        // A new list is built every time, and the adapter redraws all of it.
        paintingTaskAdapter.submitList(works);
    }
}
