/*
 * Binds a paged list of task briefs to fixed-size square ImageViews created in code, loading each
 * preview through Glide. DiffUtil compares items by id for identity and by equals for content.
 * Every non-empty list the adapter receives triggers the listener.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norsalix.art.model.PaintingTaskBrief;

/** Shows a task list's artworks as square previews; tells its listener when data has arrived. */
public final class ArtworkPreviewAdapter extends PagedListAdapter<PaintingTaskBrief, ArtworkPreviewAdapter.Holder> {
    public interface Listener {
        void onDataLoaded();
    }

    private static final DiffUtil.ItemCallback<PaintingTaskBrief> SAME_TASK = new DiffUtil.ItemCallback<PaintingTaskBrief>() {
        @Override
        public boolean areItemsTheSame(PaintingTaskBrief oldItem, PaintingTaskBrief newItem) {
            // Rows with the same id count as the same task, so DiffUtil updates them in place
            // rather than removing and inserting them.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(PaintingTaskBrief oldItem, PaintingTaskBrief newItem) {
            return oldItem.equals(newItem);
        }
    };

    public Listener listener;
    private final Context context;

    public ArtworkPreviewAdapter(Context context) {
        super(SAME_TASK);
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 96 dp converted to pixels; for example, at density 2.0 each cell is 192 px square.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PaintingTaskBrief brief = getItem(position);
        ImageView image = (ImageView) holder.itemView;
        if (brief == null) {
            // Clearing is needed because holders are recycled; without it, a placeholder would
            // keep the image of the row it showed before.
            image.setImageDrawable(null); // a placeholder whose page has not loaded
        } else {
            Glide.with(context).load(brief.getPreview(false, true)).centerCrop().into(image);
        }
    }

    @Override
    public void onCurrentListChanged(PagedList<PaintingTaskBrief> previousList, PagedList<PaintingTaskBrief> currentList) {
        // Runs for every new list, so the listener can fire more than once; a null or empty list
        // does not count as loaded.
        if (listener != null && currentList != null && !currentList.isEmpty()) {
            listener.onDataLoaded();
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
