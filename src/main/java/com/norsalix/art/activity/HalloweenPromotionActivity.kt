package com.norsalix.art.activity

/** The Halloween subscription page. TEMP: its views and prices (PriceUpdater mode 2) come with issue 3; until then it opens empty. */
class HalloweenPromotionActivity : BaseSubscriptionActivity() {
    override fun initView() {}

    override fun getPriceLoadedListener() = BaseStoreActivity.OnPriceLoadedListener {}

    override fun getSource(): String? = intent?.getStringExtra("from")

    override fun getPageName() = "HalloweenPage"

    override fun onPurchaseResult(resultCode: Int) {}
}
