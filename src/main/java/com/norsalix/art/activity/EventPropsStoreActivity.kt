package com.norsalix.art.activity

/** The event props store. TEMP: its views and prices (PriceUpdater mode 0) come with issue 3; until then it opens empty. */
class EventPropsStoreActivity : StoreActivityBase() {
    override fun initView() {}

    override fun getPriceLoadedListener() = BaseStoreActivity.OnPriceLoadedListener {}

    override fun onPurchaseFinished(sku: String, resultCode: Int) {}
}
