package com.norsalix.art.activity

/** The event store. TEMP: its views and prices (PriceUpdater mode 1) come with issue 3; until then it opens empty. */
class EventStoreActivity : StoreActivityBase() {
    override fun initView() {}

    override fun getPriceLoadedListener() = BaseStoreActivity.OnPriceLoadedListener {}

    override fun onPurchaseFinished(sku: String, resultCode: Int) {}
}
