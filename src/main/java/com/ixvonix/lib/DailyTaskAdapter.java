/*
 * Binds the daily badge tasks to grid items. Two sets read from preferences at construction decide
 * each item's look: an unlocked task hides its lock, and a badge is lit when the task says so or
 * its key is in the lit set. Taps go to the listener, and submitList replaces the whole list and
 * redraws everything.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The daily badge tasks: each shows its preview, a lock until it is unlocked, and its badge (lit
 * or not). A task's tap and its badge's tap go to the listener.
 */
public final class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.Holder> {
    public final Context context;
    /** The keys of the lit badges. */
    public Set lightBadgeIds;
    /** The ids of the tasks unlocked with points. */
    public Set unlockedTaskIds;
    public TaskListener listener;
    private List<PaintingTaskBrief> items = Collections.emptyList();

    public DailyTaskAdapter(Context context) {
        this.context = context;
        // Read once here, so a later change to the stored sets shows only if these fields are
        // reassigned or the returned sets themselves change.
        lightBadgeIds = PaintingTaskManager.getStringSetPref(context, "prefHalloweenDailyLightBadgeIdSet");
        unlockedTaskIds = PaintingTaskManager.getStringSetPref(context, "prefHalloweenDailyUnlockTaskIdSet");
    }

    public void submitList(List<PaintingTaskBrief> list) {
        items = list;
        // There is no diffing: every item rebinds, which also picks up any change to the two sets.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PaintingTaskBrief task = items.get(position);
        // Copies the stored unlock into the task object and never sets it back to false, so a task
        // once marked stays unlocked for as long as that object lives.
        if (unlockedTaskIds.contains(task.getId())) {
            task.setUnlockDailyBadge(true);
        }
        // Glide.with(view) ties the load to the view's lifecycle, and into cancels any earlier
        // load on a recycled holder.
        Glide.with(holder.preview).load(task.getPreview(true, false)).into(holder.preview);
        holder.lock.setVisibility(task.isUnlockDailyBadge() ? View.GONE : View.VISIBLE);
        // Either source lights the badge: a task whose isLightBadge is false but whose badge key
        // is in the set is still lit.
        boolean lit = task.isLightBadge() || lightBadgeIds.contains(task.getReferenceBadgeKey());
        holder.badge.setImageResource(lit ? R.drawable.bg_daily_badge_lit : R.drawable.bg_daily_badge_unlit);
        // The point passed is the item's left and top edges in its parent, read when the tap
        // happens.
        holder.itemView.setOnClickListener(v -> listener.onTaskClick(new Point(v.getLeft(), v.getTop()), task));
        // A badge tap goes only to onDailyBadgeClick, because the badge's own listener takes the
        // touch before the item's click can fire.
        holder.badge.setOnClickListener(v -> listener.onDailyBadgeClick(task));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final View lock;
        final ImageView badge;

        Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.iv_preview);
            lock = view.findViewById(R.id.tv_lock);
            badge = view.findViewById(R.id.iv_badge);
        }
    }
}
