/*
 * Sets up the event store layout and finds the normal and selected price texts of the week and
 * month plan cards. PriceUpdater kind 1 fills them once prices arrive. Only the weekly product id
 * is registered here.
 */
package com.norsalix.art.activity

import android.widget.TextView
import com.coloring.book.paint.by.number.R
import com.ixvonix.lib.PriceUpdater

/** The event store: the weekly and the discounted monthly plan with their prices. */
class EventStoreActivity : StoreActivityBase() {
    /**
     * Each plan card shows its price twice, in a normal and a selected text view. All four stay
     * null until initView runs.
     */
    @JvmField var tvWeeklyPriceNormal: TextView? = null
    @JvmField var tvWeeklyPriceSelected: TextView? = null
    @JvmField var tvMonthlyPriceNormal: TextView? = null
    @JvmField var tvMonthlyPriceSelected: TextView? = null

    private val priceUpdater = PriceUpdater(this, 1)

    override fun initView() {
        setContentView(R.layout.activity_event_store)
        // text takes the card's id first and the price view's id second, because the same view ids
        // appear in every card.
        tvWeeklyPriceNormal = text(R.id.layout_plan_week, R.id.tv_price_normal)
        tvWeeklyPriceSelected = text(R.id.layout_plan_week, R.id.tv_price_selected)
        tvMonthlyPriceNormal = text(R.id.layout_plan_month, R.id.tv_price_normal)
        tvMonthlyPriceSelected = text(R.id.layout_plan_month, R.id.tv_price_selected)
        getProductIds().add("6.99_weekly_subscribe")
    }

    override fun getPriceLoadedListener() = priceUpdater
}
