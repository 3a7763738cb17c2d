/*
 * A DialogFragment that needs pressedTask and actionListener set before it is shown. onCreateView
 * loads the preview with Glide and wires the open button, a horizontal PaintingTaskAdapter and a
 * scroll listener to the handler. It then fills the list from RecTaskRepository's LiveData.
 * isShowing is static, so all instances share it, and only onDismiss clears it here.
 */
package com.ixvonix.lib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.model.PaintingTaskBrief;

/**
 * The recommend list shown on a long press: the pressed task, to open from here, and the tasks
 * recommended after it. Its events go to a TaskClickHandler2 of mode 1, which hands them on to
 * the actionListener: a drag of the list, its end, the dismiss, the open of the pressed task (hold)
 * and the tap of a recommended one (long press, which also closes the list).
 */
public final class RecommendListFragment extends DialogFragment {
    public static boolean isShowing;
    public TaskActionListener actionListener;
    public PaintingTaskBrief pressedTask;
    /**
     * Created together with the fragment. It forwards each event to actionListener, so that field
     * is read when an event fires, not at construction.
     */
    private final TaskClickHandler2 handler = new TaskClickHandler2(this, 1);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_list, container, false);
        // A fragment that the system recreates has no pressedTask, because a plain field is not
        // restored. It therefore closes at once and returns the empty view.
        if (pressedTask == null) {
            dismissAllowingStateLoss();
            return view;
        }
        Glide.with(this).load(pressedTask.getPreview(false, true)).into((ImageView) view.findViewById(R.id.iv_preview));
        view.findViewById(R.id.tv_open).setOnClickListener(v -> {
            // Position 0 stands for the pressed task, which sits outside the list.
            handler.onTaskHold(0, pressedTask);
            dismissAllowingStateLoss();
        });
        PaintingTaskAdapter adapter = new PaintingTaskAdapter();
        adapter.listener = handler;
        RecyclerView list = view.findViewById(R.id.rv_recommend_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                handler.onDrag(dx, dy);
                // A dx above 0 means scrolling toward the end, and canScrollHorizontally(1) being
                // false means the last item is reached. So onPageEnd fires on every forward scroll
                // step once the end is reached.
                if (dx > 0 && !recyclerView.canScrollHorizontally(1)) {
                    handler.onPageEnd();
                }
            }
        });
        // Observed with the view's lifecycle, so the observer ends with the view. Data cached from
        // an earlier open arrives immediately.
        RecTaskRepository.getLiveData(pressedTask.getId()).observe(getViewLifecycleOwner(), result -> {
            // A result without data, such as loading or an error, leaves the current list in
            // place.
            if (result.data != null) {
                adapter.submitList(result.data.getFullList());
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every way of closing passes here, including the open button and the empty-task case.
        isShowing = false;
        handler.onDismissed();
    }
}
