/*
 * Shared parent of the subscription pages. Every finished purchase is logged with the page name
 * and source, then passed to the subclass through onPurchaseResult. The legal links open in
 * whatever app handles a VIEW intent.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/** Parent of the subscription pages: where the page was opened from, the purchase result, and the legal pages. */
abstract class BaseSubscriptionActivity : StoreActivityBase() {
    abstract fun getSource(): String?

    abstract fun getPageName(): String

    abstract fun onPurchaseResult(resultCode: Int)

    /**
     * Every result code, success or not, reaches onPurchaseResult after the log line.
     */
    override fun onPurchaseFinished(sku: String, resultCode: Int) {
        Log.d("Subscription", "${getPageName()} (from ${getSource()}): $sku answered $resultCode")
        onPurchaseResult(resultCode)
    }

    /**
     * startActivity throws ActivityNotFoundException when no app can handle the link.
     */
    fun openTermsOfService() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/")))

    fun openPrivacyPolicy() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/")))

    /**
     * createStoreIntent targets ChristmasPromotionStoreActivity and copies its argument into the
     * immediate_result extra. eventStoreEnabled is read from remote config on each access, with
     * false as the default.
     */
    companion object {
        val eventStoreEnabled: Boolean
            get() = FirebaseRemoteConfigManager.getInstance().getBoolean("event_store_enable", false)

        /** The subscription store: the hint store, with its subscription plans. */
        fun createStoreIntent(context: Context, immediateResult: Boolean): Intent =
            Intent(context, ChristmasPromotionStoreActivity::class.java).putExtra("immediate_result", immediateResult)
    }
}
