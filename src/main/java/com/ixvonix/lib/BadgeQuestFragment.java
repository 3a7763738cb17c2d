/*
 * Shows the badge's tasks in a two-column grid, fed by the default "badge" task-list LiveData, and
 * keeps the unlocked-task rows from the database in unlockedTasks. Taps go to TaskClickHandler2,
 * which works with this fragment's public state: processingTaskIds, the two ad loaders, the
 * activity-scoped view models and the loading view. badgeInfo is read from the arguments in
 * onCreate, so the fragment must be created through newInstance.
 */
package com.ixvonix.lib;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The badge quest tab: the badge's tasks, opened once collected or completed (its BadgeInfo
 * argument "badge_info" tells which). Its taps go to a TaskClickHandler2 of mode 0.
 */
public final class BadgeQuestFragment extends Fragment {
    public static final String TAG = "BadgeQuestFragment";

    public BadgeInfo badgeInfo;
    /** The tasks being opened, which open nothing meanwhile. */
    public final Set<String> processingTaskIds = new HashSet<>();
    /**
     * Starts empty and is replaced by each database emission, so any read before the first
     * emission sees no unlocked tasks.
     */
    public Iterable<UnlockTaskInfo> unlockedTasks = Collections.emptyList();
    public final AdLoader adLoader = AdLoaders.rewardedLoader();
    /**
     * The shared interstitial loader, paired with the rewarded adLoader above as primary and
     * backup.
     */
    public final AdLoader backupAdLoader = AdLoaders.interstitialLoader();
    public AdTicketViewModel adTicketViewModel;
    public PaintingTaskListViewModel badgeListModel;
    public View loadingView;

    public static BadgeQuestFragment newInstance(BadgeInfo badgeInfo) {
        BadgeQuestFragment fragment = new BadgeQuestFragment();
        Bundle args = new Bundle();
        args.putSerializable("badge_info", badgeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // From API 33 the typed getter in BackCallbackCompat is used; older versions fall back to
        // the untyped getSerializable.
        badgeInfo = (BadgeInfo) (Build.VERSION.SDK_INT >= 33 ? BackCallbackCompat.getBadgeInfo(args) : args.getSerializable("badge_info"));
        // Scoped to the activity, so these models are shared with the activity and its other
        // fragments.
        adTicketViewModel = new ViewModelProvider(requireActivity()).get(AdTicketViewModel.class);
        badgeListModel = new ViewModelProvider(requireActivity()).get(PaintingTaskListViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        PaintingTaskAdapter adapter = new PaintingTaskAdapter();
        adapter.listener = new TaskClickHandler2(this, 0);
        loadingView = view.findViewById(R.id.loading_view);
        RecyclerView list = view.findViewById(R.id.rv_painting_task_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        PaintingTaskManager.getDefaultTaskListLiveData("badge").observe(getViewLifecycleOwner(), result -> {
            // Only the data is read, so a result with null data, such as an error, leaves the
            // previous list on screen.
            LoadStateResult<List<PaintingTaskBrief>> loaded = (LoadStateResult<List<PaintingTaskBrief>>) result;
            if (loaded.data != null) {
                adapter.submitList(loaded.data);
            }
        });
        AppDatabaseHolder.instance.getDatabase().unlockTaskDao().getAll().observe(getViewLifecycleOwner(), tasks -> unlockedTasks = tasks);
        return view;
    }
}
