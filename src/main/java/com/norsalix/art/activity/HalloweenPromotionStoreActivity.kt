/*
 * The Halloween hint store. Hint packs and remove-ads are sold through their action buttons, next
 * to week, month, yearly and Christmas yearly plan cards. The cards show current, original and
 * per-day prices. initView binds every price view and registers six product ids, and PriceUpdater
 * kind 3 fills the views when prices load. The companion's formatPrice gives Java a static entry
 * point that takes a context.
 */
package com.norsalix.art.activity

import android.content.Context
import android.widget.TextView
import com.coloring.book.paint.by.number.R
import com.ixvonix.lib.PriceUpdater

/** The Halloween hint store: hint packs, no ads, and the subscription plans with their prices and per-day figures. */
class HalloweenPromotionStoreActivity : BaseStoreActivity() {
    /**
     * The hint packs' prices sit on their tv_action views, so each pack's action button shows its
     * price.
     */
    lateinit var mHintsPlan50Price: TextView
    lateinit var mHintsPlanUnlimitedPrice: TextView
    @JvmField var mHintsPlan12Price: TextView? = null
    /**
     * The unlimited pack also shows an original price in its tv_uh_original_price view.
     */
    @JvmField var mHintsPlanUnlimitedOriginalPrice: TextView? = null
    @JvmField var tvRemoveAdsPrice: TextView? = null
    @JvmField var tvWeeklyPlanPriceNormal: TextView? = null
    @JvmField var tvWeeklyPlanPriceSelected: TextView? = null
    lateinit var tvMonthlyPlanPriceNormal: TextView
    lateinit var tvMonthlyPlanPriceSelected: TextView
    @JvmField var tvMonthlyPlanOriginalPriceNormal: TextView? = null
    @JvmField var tvMonthlyPlanOriginalPriceSelected: TextView? = null
    /**
     * Per-day prices appear only on the month and year cards.
     */
    @JvmField var tvMonthlyPlanDailyPriceNormal: TextView? = null
    @JvmField var tvMonthlyPlanDailyPriceSelected: TextView? = null
    @JvmField var tvYearlyPlanPriceNormal: TextView? = null
    @JvmField var tvYearlyPlanPriceSelected: TextView? = null
    @JvmField var tvYearlyPlanOriginalPriceNormal: TextView? = null
    @JvmField var tvYearlyPlanOriginalPriceSelected: TextView? = null
    @JvmField var tvYearlyPlanDailyPriceNormal: TextView? = null
    @JvmField var tvYearlyPlanDailyPriceSelected: TextView? = null
    /**
     * These belong to the Christmas yearly card: its price here, and its original price under the
     * second-yearly names below.
     */
    @JvmField var tvYearlyPlanXmasPriceNormal: TextView? = null
    @JvmField var tvYearlyPlanXmasPriceSelected: TextView? = null
    @JvmField var tvSecondYearlyPlanOriginalPriceNormal: TextView? = null
    @JvmField var tvSecondYearlyPlanOriginalPriceSelected: TextView? = null
    @JvmField var tvSubscribeBtnDescription: TextView? = null

    /**
     * Built with this activity and kind 3; it receives loaded prices through
     * getPriceLoadedListener.
     */
    private val priceUpdater = PriceUpdater(this, 3)

    override fun initView() {
        setContentView(R.layout.activity_halloween_promotion_store)
        mHintsPlan12Price = text(R.id.hint_plan12, R.id.tv_action)
        mHintsPlan50Price = text(R.id.hint_plan50, R.id.tv_action)
        mHintsPlanUnlimitedPrice = text(R.id.hint_plan_unlimited, R.id.tv_action)
        mHintsPlanUnlimitedOriginalPrice = text(R.id.hint_plan_unlimited, R.id.tv_uh_original_price)
        tvRemoveAdsPrice = text(R.id.hint_plan_remove_ad, R.id.tv_action)
        tvWeeklyPlanPriceNormal = text(R.id.layout_plan_week, R.id.tv_price_normal)
        tvWeeklyPlanPriceSelected = text(R.id.layout_plan_week, R.id.tv_price_selected)
        tvMonthlyPlanPriceNormal = text(R.id.layout_plan_month, R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = text(R.id.layout_plan_month, R.id.tv_price_selected)
        tvMonthlyPlanOriginalPriceNormal = text(R.id.layout_plan_month, R.id.tv_original_price_normal)
        tvMonthlyPlanOriginalPriceSelected = text(R.id.layout_plan_month, R.id.tv_original_price_selected)
        tvMonthlyPlanDailyPriceNormal = text(R.id.layout_plan_month, R.id.tv_daily_price_normal)
        tvMonthlyPlanDailyPriceSelected = text(R.id.layout_plan_month, R.id.tv_daily_price_selected)
        tvYearlyPlanPriceNormal = text(R.id.layout_plan_year, R.id.tv_price_normal)
        tvYearlyPlanPriceSelected = text(R.id.layout_plan_year, R.id.tv_price_selected)
        tvYearlyPlanOriginalPriceNormal = text(R.id.layout_plan_year, R.id.tv_original_price_normal)
        tvYearlyPlanOriginalPriceSelected = text(R.id.layout_plan_year, R.id.tv_original_price_selected)
        tvYearlyPlanDailyPriceNormal = text(R.id.layout_plan_year, R.id.tv_daily_price_normal)
        tvYearlyPlanDailyPriceSelected = text(R.id.layout_plan_year, R.id.tv_daily_price_selected)
        tvYearlyPlanXmasPriceNormal = text(R.id.layout_plan_year_xmas, R.id.tv_price_normal)
        tvYearlyPlanXmasPriceSelected = text(R.id.layout_plan_year_xmas, R.id.tv_price_selected)
        tvSecondYearlyPlanOriginalPriceNormal = text(R.id.layout_plan_year_xmas, R.id.tv_original_price_normal)
        tvSecondYearlyPlanOriginalPriceSelected = text(R.id.layout_plan_year_xmas, R.id.tv_original_price_selected)
        tvSubscribeBtnDescription = findViewById(R.id.iv_subscribe_description)
        // Only these six ids are priced: three hint packs, remove ads, the discounted week plan
        // and the Christmas yearly plan.
        getProductIds().addAll(listOf("1.99usd_12hints", "5.99usd_50hints", "9.99usd_unlimitedhints", "6.99_remove_ads",
            "4.99usd_week_discount", "39.99usd_year_xmas"))
    }

    /**
     * The string resource id of the subscribe button's description.
     */
    fun getSubscribeDescriptionResId() = R.string.halloween_promotion_store_btn_subscribe_description

    override fun getPriceLoadedListener() = priceUpdater

    override fun getStoreName() = "HalloweenStore"

    companion object {
        /** PriceUpdater's form of [BaseStoreActivity.formatPrice]. */
        @JvmStatic
        fun formatPrice(context: Context, code: String?, price: Float): String = BaseStoreActivity.formatPrice(code, price)
    }
}
