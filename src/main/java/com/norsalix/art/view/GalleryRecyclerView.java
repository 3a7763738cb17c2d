/*
 * Adds nothing to RecyclerView; the two-argument constructor lets layouts inflate it by class
 * name.
 */
package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The gallery's grid of previews. */
public class GalleryRecyclerView extends RecyclerView {
    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
