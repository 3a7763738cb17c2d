/*
 * Inflates the event store through its binding and registers the store's product ids so their
 * prices are requested. The loaded prices go to a PriceUpdater built with this activity and kind
 * 0.
 */
package com.norsalix.art.activity

import com.ixvonix.lib.EventStoreBinding
import com.ixvonix.lib.PriceFormatter
import com.ixvonix.lib.PriceUpdater
import com.ixvonix.lib.SubscriptionPlan

/** The event props store: hint and event-card packs, every event picture, no ads, and the discounted plans, each with its price. */
class EventPropsStoreActivity : StoreActivityBase() {
    lateinit var binding: EventStoreBinding

    /**
     * The formatter is built on the first read of value, not when the activity is created.
     */
    @JvmField
    val priceFormatter = lazy { PriceFormatter() }

    /**
     * The plan selected when the page opens, as a public field.
     */
    @JvmField
    var mSelectedPlan = SubscriptionPlan.YEARLY_DISCOUNT

    private val priceUpdater = PriceUpdater(this, 0)

    override fun initView() {
        binding = EventStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Every id listed here has its price requested; a product left out gets no price.
        getProductIds().addAll(listOf("1.99usd_12hints", "5.99_100hints", "9.99usd_unlimitedhints", "2.99_3cardevents",
            "5.99_10cardevents", "9.99_50cardevents", "19.99_unlock_all_event_pics", "6.99_remove_ads"))
    }

    override fun getPriceLoadedListener() = priceUpdater
}
