/*
 * Shared parent of the hint stores. Subclasses name the store and may override the loading and
 * animation hooks, which do nothing by default. setPlanData wires a plan's action button either to
 * a rewarded ad or to a purchase, and registers the product id so its price gets loaded. When a
 * purchase finishes successfully, the product is acknowledged and, for an item pack, its amount is
 * animated.
 */
package com.norsalix.art.activity

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.coloring.book.paint.by.number.R
import com.ixvonix.lib.AdLoaders
import com.ixvonix.lib.PaintingTaskManager
import com.ixvonix.lib.PriceFormatter
import com.ixvonix.lib.ProductPriceInfo
import com.ixvonix.lib.PurchaseStore
import com.ixvonix.lib.MerchandiseTable
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ChristmasPromotionStoreHintsPlanView

/**
 * Parent of the hint stores: hint packs bought through their plan views, a loading state while a
 * purchase is under way, and the hint animation once bought hints are granted.
 */
abstract class BaseStoreActivity : StoreActivityBase() {
    /**
     * Declared as a fun interface, so a lambda can receive the map of loaded prices.
     */
    fun interface OnPriceLoadedListener {
        fun onPriceLoaded(priceInfoProductMap: HashMap<String, ProductPriceInfo>)
    }

    abstract fun getStoreName(): String

    open fun getPromotionName(): String? = null

    open fun showLoading() {}

    open fun hideLoading() {}

    open fun showHintAnimation(hintCount: Int) {}

    /**
     * A pack's price is loaded with the others and its button buys it; the button of a plan with no
     * product (the ad plan) shows the reward ad, which grants one hint when it was shown.
     */
    fun setPlanData(view: ChristmasPromotionStoreHintsPlanView, sku: String?, type: String?, extra: Any?) {
        val action = view.findViewById<View>(R.id.tv_action)
        // A null sku or type marks the ad plan. No product id is registered for it, so it gets no
        // price.
        if (sku == null || type == null) {
            action.setOnClickListener { AdLoaders.rewardedLoader().show(this) { shown -> onRewardAdEnd(shown) } }
            return
        }
        getProductIds().add(sku)
        action.setOnClickListener { purchase(sku, type) }
    }

    /**
     * On success, PurchaseStore adds 1 with its true flag and the animation plays for 1. If the ad
     * was not shown, the user only sees the not-ready toast.
     */
    private fun onRewardAdEnd(shown: Boolean) {
        if (shown) {
            PurchaseStore.applyItems(1, true)
            showHintAnimation(1)
        } else {
            Toast.makeText(this, R.string.reward_ad_not_ready, Toast.LENGTH_SHORT).show()
        }
    }

    fun onStoreClosed() {
        Log.d(storeTag, "${getStoreName()} closed (promotion ${getPromotionName()})")
    }

    /**
     * The hooks bracket a purchase: showLoading runs when it starts, and hideLoading runs first
     * when it finishes, whatever the result.
     */
    override fun onPurchaseStarted() = showLoading()

    override fun onPurchaseFinished(sku: String, resultCode: Int) {
        hideLoading()
        // Only BillingClient.OK counts; any other code just hides the loading state. A product
        // missing from MerchandiseTable, or one of type UNLOCK, is acknowledged but shows no
        // animation. An ITEMS entry with amount 12 animates 12.
        if (resultCode == BillingClient.OK) {
            PaintingTaskManager.acknowledgeNonConsumable(sku)
            MerchandiseTable.merchandiseOf(sku)?.takeIf { it.type == Merchandise.Type.ITEMS }?.let { showHintAnimation(it.amount) }
        }
    }

    /**
     * These are static helpers that need no store instance. getYearlyOriginalPrice returns the
     * empty string for every code except USD, and for null.
     */
    companion object {
        /**
         * Remote config is read again on every access with false as the default, so nothing is
         * cached.
         */
        val discountTestEnabled: Boolean
            get() = FirebaseRemoteConfigManager.getInstance().getBoolean("discount_test_enable", false)

        /** The yearly plan's struck-through original price; known in USD only. */
        fun getYearlyOriginalPrice(context: Context, code: String?): String =
            if (code == "USD") context.getString(R.string.promotion_store_yearly_original_price_USD) else ""

        /** The price in the currency of [code], in the user's locale; "" when that fails. */
        @JvmStatic
        fun formatPrice(code: String?, price: Float): String = PriceFormatter.format(price, code)
    }
}
