/*
 * Binds a list of task briefs to grid cells and reports taps to a PaintingTaskListener. submitList
 * swaps the backing list. For a PagedList it registers a callback that turns page loads into range
 * notifications, and getItem calls loadAround so that binding a position makes the list load
 * nearby pages. Each cell loads its preview with Glide and shows a check, a percentage or nothing,
 * by status.
 */
package com.ixvonix.lib;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.Collections;
import java.util.List;

/**
 * A list of tasks (a paged list is paged in as it scrolls): each shows its preview and status.
 * A task's click, and in edit mode its long click, go to the listener.
 */
public final class PaintingTaskAdapter extends RecyclerView.Adapter<PaintingTaskAdapter.Holder> {
    /**
     * May be null; then taps do nothing and long presses are not consumed.
     */
    public PaintingTaskListener listener;
    public boolean inEditMode;
    /**
     * Starts empty, so getItemCount is 0 until the first submit.
     */
    private List<PaintingTaskBrief> items = Collections.emptyList();

    /**
     * Kept in a field so that this same instance can be removed later. addWeakCallback holds it
     * only weakly, so this field is what keeps it alive.
     */
    private final PagedList.Callback pageCallback = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }
    };

    public void submitList(List<PaintingTaskBrief> list) {
        // Detaches from the old PagedList first, so its later page loads don't send notifications
        // about a list that is no longer shown.
        if (items instanceof PagedList) {
            ((PagedList<PaintingTaskBrief>) items).removeWeakCallback(pageCallback);
        }
        items = list;
        // With a null snapshot there is nothing to compare against, so only changes made after
        // this point are reported.
        if (list instanceof PagedList) {
            ((PagedList<PaintingTaskBrief>) list).addWeakCallback(null, pageCallback);
        }
        // A full refresh, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public PaintingTaskBrief getItem(int position) {
        // loadAround marks this position as being shown, which makes the PagedList load the pages
        // near it.
        if (items instanceof PagedList) {
            ((PagedList<PaintingTaskBrief>) items).loadAround(position);
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The entry type: 0 a task, 3 a placeholder, 5 the transfer entry. */
    @Override
    public int getItemViewType(int position) {
        // Uses items.get instead of getItem, so asking for the type does not trigger loading.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same cell layout is inflated for every view type.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_painting_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PaintingTaskBrief task = getItem(position);
        Glide.with(holder.preview).load(task.getPreview(true, false)).into(holder.preview);
        // Done shows a check mark, and Processing shows the percentage, for example "40%". Any
        // other status leaves the text empty.
        holder.status.setText(task.getExecuteStatus() == ExecuteStatus.Done ? "\u2713"
                : task.getExecuteStatus() == ExecuteStatus.Processing ? task.getPercentage() + "%" : "");
        // Listeners are set on every bind and replace those of the cell's previous task, so the
        // lambdas always capture the task now bound.
        holder.itemView.setOnClickListener(v -> {
            // Only type 0 entries respond; placeholders and the transfer entry ignore taps.
            if (listener != null && task.getType() == 0) {
                int[] location = new int[2];
                // The cell's top-left screen position is reported before the click, so the
                // listener already knows where the task sits when it handles the click.
                v.getLocationOnScreen(location);
                listener.onTaskLocated(new Point(location[0], location[1]), task);
                // getBindingAdapterPosition gives the current position, which can differ from the
                // bind-time position after items are inserted or removed.
                listener.onTaskClick(holder.getBindingAdapterPosition(), task);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed whenever edit mode is off, no
            // listener is set, or the entry is not a task.
            if (listener == null || !inEditMode || task.getType() != 0) {
                return false;
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Passes checked as false, no bitmap copy and animated as true. The highlight change
            // follows, with the cell and its preview as the target.
            listener.onTaskLongClick(location, task, holder.getBindingAdapterPosition(), false, null, true);
            listener.onHighlightChanged(true, v, holder.preview);
            return true;
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView status;

        Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.iv_preview);
            status = view.findViewById(R.id.tv_status);
        }
    }
}
