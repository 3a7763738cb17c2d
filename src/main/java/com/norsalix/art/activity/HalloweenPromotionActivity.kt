/*
 * The Halloween subscription page. initView sets the layout and finds the price views of four plan
 * cards, plus the subscribe description. It registers one product id, and PriceUpdater kind 2
 * writes the prices. As a BaseSubscriptionActivity, it reports itself as HalloweenPage and takes
 * its source from the from extra.
 */
package com.norsalix.art.activity

import android.widget.TextView
import com.coloring.book.paint.by.number.R
import com.ixvonix.lib.PriceUpdater

/** The Halloween subscription page: the weekly, monthly, yearly and Halloween yearly plans with their prices. */
class HalloweenPromotionActivity : BaseSubscriptionActivity() {
    /**
     * The lateinit views are assigned in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvWeeklyPlanPriceNormal: TextView
    lateinit var tvWeeklyPlanPriceSelected: TextView
    lateinit var tvMonthlyPlanPriceNormal: TextView
    lateinit var tvMonthlyPlanPriceSelected: TextView
    /**
     * The month card's original-price views are nullable and stay null until initView finds them.
     */
    @JvmField var tvMonthlyPlanOriginalPriceNormal: TextView? = null
    @JvmField var tvMonthlyPlanOriginalPriceSelected: TextView? = null
    lateinit var tvYearlyPlanPriceNormal: TextView
    lateinit var tvYearlyPlanPriceSelected: TextView
    lateinit var tvYearlyPlanOriginalPriceNormal: TextView
    lateinit var tvYearlyPlanOriginalPriceSelected: TextView
    lateinit var tvYearlyPlanHalloweenPriceNormal: TextView
    lateinit var tvYearlyPlanHalloweenPriceSelected: TextView
    lateinit var tvSubscribeBtnDescription: TextView

    private val priceUpdater = PriceUpdater(this, 2)

    override fun initView() {
        setContentView(R.layout.activity_halloween_promotion)
        tvWeeklyPlanPriceNormal = text(R.id.layout_plan_week, R.id.tv_price_normal)
        tvWeeklyPlanPriceSelected = text(R.id.layout_plan_week, R.id.tv_price_selected)
        tvMonthlyPlanPriceNormal = text(R.id.layout_plan_month, R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = text(R.id.layout_plan_month, R.id.tv_price_selected)
        tvMonthlyPlanOriginalPriceNormal = text(R.id.layout_plan_month, R.id.tv_original_price_normal)
        tvMonthlyPlanOriginalPriceSelected = text(R.id.layout_plan_month, R.id.tv_original_price_selected)
        tvYearlyPlanPriceNormal = text(R.id.layout_plan_year, R.id.tv_price_normal)
        tvYearlyPlanPriceSelected = text(R.id.layout_plan_year, R.id.tv_price_selected)
        tvYearlyPlanOriginalPriceNormal = text(R.id.layout_plan_year, R.id.tv_original_price_normal)
        tvYearlyPlanOriginalPriceSelected = text(R.id.layout_plan_year, R.id.tv_original_price_selected)
        tvYearlyPlanHalloweenPriceNormal = text(R.id.layout_plan_year_halloween, R.id.tv_price_normal)
        tvYearlyPlanHalloweenPriceSelected = text(R.id.layout_plan_year_halloween, R.id.tv_price_selected)
        // The description view is looked up in the whole layout, not inside a plan card.
        tvSubscribeBtnDescription = findViewById(R.id.iv_subscribe_description)
        // This single id is the only one whose price this page requests.
        getProductIds().add("39.99usd_year")
    }

    override fun getPriceLoadedListener() = priceUpdater

    /**
     * Returns null when the intent has no from extra; the safe call also covers a missing intent.
     */
    override fun getSource(): String? = intent?.getStringExtra("from")

    override fun getPageName() = "HalloweenPage"

    /**
     * The parent has already logged the result; this page does nothing more with it.
     */
    override fun onPurchaseResult(resultCode: Int) {}
}
