/*
 * Shows count previews. Each position goes through order to an index in briefs, so reordering
 * order rearranges the gallery without moving the briefs. count must not exceed order's size, and
 * every entry of order must be a valid index into briefs, or binding throws.
 */
package com.ixvonix.lib;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coloring.book.paint.by.number.R;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.List;

/** The gallery's previews: count of them, shown in the order that order gives. */
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PaintingTaskBrief> briefs = new ArrayList<>();
    public final List<Integer> order = new ArrayList<>();
    public int count;

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Square image views are built in code at the gallery_item_size dimension. The anonymous
        // holder adds nothing of its own.
        ImageView image = new ImageView(parent.getContext());
        int size = parent.getResources().getDimensionPixelSize(R.dimen.gallery_item_size);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaintingTaskBrief brief = briefs.get(order.get(position));
        // Loading into a recycled view makes Glide replace that view's earlier request.
        Glide.with(holder.itemView).load(brief.getPreview(true, false)).into((ImageView) holder.itemView);
    }
}
