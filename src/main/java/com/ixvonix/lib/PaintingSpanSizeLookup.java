/*
 * Sets grid span widths for the painting task list, reading each position's view type from the
 * host fragment's adapter.
 */
package com.ixvonix.lib;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.collections.ArraysKt;

public final class PaintingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  public final HalloweenDailyFragment host;

  public PaintingSpanSizeLookup(HalloweenDailyFragment host) {
    this.host = host;
  }

  @Override
  public final int getSpanSize(int position) {
    HalloweenDailyFragment halloweenDailyFragment = host;
    PaintingTaskAdapter paintingTaskAdapter = halloweenDailyFragment.paintingTaskAdapter;
    // The host's adapter must be set before the grid lays out, or this lookup throws.
    if (paintingTaskAdapter == null) {
      Strings.throwUninitialized("paintingTaskAdapter");
      throw null;
    }
    Integer viewType = paintingTaskAdapter.getItemViewType(position);
    Integer[] numArr = new Integer[2];
    numArr[0] = Integer.valueOf(1);
    numArr[1] = Integer.valueOf(3);

    // Example: view type 3 gets 4 spans on a large screen and 2 elsewhere; view type 2 gets 1.
    if (ArraysKt.contains(numArr, viewType)) {
      int spanCount = 2;
      Context context = halloweenDailyFragment.getContext();
      if (AppHelper.isLargeScreen(context)) {
        spanCount = 4;
      }
      return spanCount;
    }
    return 1;
  }
}
