/*
 * Scrolls sideways by a fixed step on a posted loop that reschedules itself until it is removed.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that, once started, scrolls its items slowly by itself while it is shown. */
class AutoScrollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val step = object : Runnable {
        override fun run() {
            scrollBy(2, 0)
            // 2 px every 16 ms, about 125 px per second.
            postDelayed(this, 16)
        }
    }

    fun startAutoScroll() {
        // Clearing first keeps repeated starts from running two loops at double speed.
        removeCallbacks(step)
        post(step)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }
}
