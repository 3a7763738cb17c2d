/*
 * Base for store screens that sell the SubscriptionPlan products. onCreate reads the discount
 * flag, lets the subclass build its views with initView, then queries prices for getProductIds and
 * passes them, keyed by product id, to the subclass's listener. Subclasses start buying with
 * purchaseSubscription or purchase. The result callback records paid subscriptions and remove-ads,
 * may finish the screen, and always ends in onPurchaseFinished. The discount flag is one static
 * value shared by every store screen.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.ClickListener
import com.ixvonix.lib.ProductConfig
import com.ixvonix.lib.ProductPriceInfo
import com.ixvonix.lib.SkuSource
import com.ixvonix.lib.SubscriptionPlan
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/**
 * Common parent of the store and subscription screens. onCreate builds the screen, asks the
 * billing client for the prices of the screen's products and hands them to its price listener;
 * purchases go through the billing client too.
 */
abstract class StoreActivityBase : AppCompatActivity(), SkuSource {
    private val billingClient = BillingClient()
    /**
     * Holds every plan's product id in enum order. The LinkedHashSet drops duplicate ids and keeps
     * that order for the price query.
     */
    private val productIds: MutableSet<String> = SubscriptionPlan.values().mapTo(LinkedHashSet()) { it.productId }

    abstract fun initView()

    abstract fun getPriceLoadedListener(): BaseStoreActivity.OnPriceLoadedListener

    /** Called on the main thread with the billing client's answer to a purchase. */
    protected open fun onPurchaseFinished(sku: String, resultCode: Int) {}

    protected open fun onPurchaseStarted() {}

    override fun getProductIds(): MutableSet<String> = productIds

    /** A text view inside a plan card or pack (each repeats its children's ids). */
    protected fun text(plan: Int, id: Int): TextView = findViewById<View>(plan).findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read before initView so the subclass can lay out discounted or normal prices
        // from the start. The screen opened last sets the value for all of them.
        discountPriceEnabled = FirebaseRemoteConfigManager.getInstance().getBoolean("discount_price_enable", false)
        initView()
        // initView runs first, so the views the price listener fills already exist when prices
        // arrive. Each price is copied into a ProductPriceInfo under the same product id.
        billingClient.queryPrices(getProductIds()) { prices ->
            getPriceLoadedListener().onPriceLoaded(prices.mapValuesTo(HashMap()) { (_, p) ->
                ProductPriceInfo(p.formattedPrice, p.priceCurrencyCode, p.priceAmountMicros)
            })
        }
    }

    fun purchaseSubscription(plan: SubscriptionPlan) = purchase(plan.productId, "subs")

    /**
     * A paid subscription or remove-ads is recorded with the user's purchases; a paid subscription
     * ends the screen with RESULT_OK when its caller asked for an immediate result.
     */
    protected fun purchase(sku: String, type: String) {
        onPurchaseStarted()
        billingClient.launchPurchase(this, sku) { code ->
            if (code == BillingClient.OK && (type == "subs" || sku == ProductConfig.getRemoveAdsSku())) {
                ViewModelProvider(this)[BillingViewModel::class.java]
                    .recordPaid(this, if (type == "subs") sku else ClickListener.REMOVE_ADS.productId, sku)
            }
            if (code == BillingClient.OK && type == "subs" && intent.getBooleanExtra("immediate_result", false)) {
                setResult(RESULT_OK)
                finish()
            }
            // This runs for every result code, after the finish() call above when there is one.
            onPurchaseFinished(sku, code)
        }
    }

    companion object {
        const val storeTag = "Store"

        /** Whether the Halloween store shows its discounted prices: remote config, read as each store screen opens. */
        @JvmField
        var discountPriceEnabled = false
    }
}
