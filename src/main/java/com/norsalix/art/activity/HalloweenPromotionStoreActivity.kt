package com.norsalix.art.activity

/** The Halloween hint store. TEMP: its views and prices (PriceUpdater) come with issue 3; until then it opens empty. */
class HalloweenPromotionStoreActivity : BaseStoreActivity() {
    override fun initView() {}

    override fun getPriceLoadedListener() = OnPriceLoadedListener {}

    override fun getStoreName() = "HalloweenStore"
}
