/*
 * Shows a holiday subscription offer with weekly, monthly and yearly plan cards, and sends a tap
 * on the subscribe button to purchaseSubscription for whichever plan is selected. The initView
 * override binds every view, applies a default selection and records when the offer was shown; the
 * listener returned by getPriceLoadedListener later writes store prices into those same views, so
 * it depends on initView having run first. selectPlan is the one place that flips each card
 * between its normal and selected layers and stores selectedPlan, which the subscribe button
 * reads. The companion's createIntent chooses, from promotion and remote flags, which store screen
 * a caller actually opens.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.coloring.book.paint.by.number.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvonix.lib.PaintingTaskManager
import com.ixvonix.lib.PromotionConfig
import com.ixvonix.lib.RemoteConfigValues
import com.ixvonix.lib.ProductPriceInfo
import com.ixvonix.lib.SubscriptionPlan
import com.ixvonix.lib.FontCache
import com.ixvonix.lib.SyncStatusReporter
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

class ChristmasPromotionActivity : BaseSubscriptionActivity() {

    lateinit var tvSubscribeBtnText: AppCompatTextView
    lateinit var tvSubscribeBtnDescription: AppCompatTextView

    lateinit var tvTopTitle: AppCompatTextView

    /**
     * Stays null only until initView makes its default selection; the subscribe click does nothing
     * while it is null.
     */
    var selectedPlan: SubscriptionPlan? = null

    lateinit var weeklyPlan: View

    /**
     * Each plan card has two stacked layers; selectPlan shows exactly one of each pair, so the
     * card looks highlighted or plain.
     */
    lateinit var weeklyPlanNormal: View
    lateinit var weeklyPlanSelected: View
    lateinit var tvWeeklyPlanPriceNormal: AppCompatTextView
    lateinit var tvWeeklyPlanPriceSelected: AppCompatTextView

    lateinit var monthlyPlan: View

    lateinit var monthlyPlanNormal: View
    lateinit var monthlyPlanSelected: View
    lateinit var tvMonthlyPlanPriceNormal: AppCompatTextView
    lateinit var tvMonthlyPlanPriceSelected: AppCompatTextView
    /**
     * Nullable, unlike the yearly equivalents, because initView binds them only when weekly prices
     * are shown; the price listener writes to them through safe calls.
     */
    var tvMonthlyPlanOriginalPriceNormal: AppCompatTextView? = null
    var tvMonthlyPlanOriginalPriceSelected: AppCompatTextView? = null

    lateinit var yearlyPlan: View

    lateinit var yearlyPlanNormal: View
    lateinit var yearlyPlanSelected: View
    lateinit var tvYearlyPlanPriceNormal: AppCompatTextView
    lateinit var tvYearlyPlanPriceSelected: AppCompatTextView
    lateinit var tvYearlyPlanOriginalPriceNormal: AppCompatTextView
    lateinit var tvYearlyPlanOriginalPriceSelected: AppCompatTextView

    lateinit var tvSubscribeRenewalDescription: AppCompatTextView
    /**
     * Alternate content blocks: the yearly plan shows planContentSvip, while the weekly and
     * monthly plans show planContentVip.
     */
    lateinit var planContentVip: View
    lateinit var planContentSvip: View


    /**
     * Matches entries by exact SKU string, so any SKU not listed is ignored and a plan missing
     * from the map keeps its layout text. Inside this object `this` is the listener, hence the
     * alias t for the activity.
     */
    private val priceListener = object : BaseStoreActivity.OnPriceLoadedListener {
        override fun onPriceLoaded(skuDetailPriceMap: HashMap<String, ProductPriceInfo>) {
            val t = this@ChristmasPromotionActivity

            for ((sku, subDetails) in skuDetailPriceMap) {
                when (sku) {
                    "4.99usd_week" -> {
                        t.tvWeeklyPlanPriceNormal.text = subDetails.formattedPrice
                        t.tvWeeklyPlanPriceSelected.text = subDetails.formattedPrice
                    }
                    "89.99usd_year" -> {
                        t.tvYearlyPlanPriceNormal.text = subDetails.formattedPrice
                        t.tvYearlyPlanPriceSelected.text = subDetails.formattedPrice

                        // Either the per-week equivalent or the struck-through original price
                        val yearlyPriceText = if (PromotionConfig.isWeeklyPriceShown()) {
                            // Prints the currency code, then the yearly price spread over 52
                            // weeks, then the weekly suffix; 89,990,000 micros gives 89.99 / 52 =
                            // 1.7306, printed as 1.73. A null priceAmountMicros reaches the
                            // formatter as null and prints as the text null.
                            String.format(
                                "%s%.2f%s",
                                subDetails.priceCurrencyCode,
                                subDetails.priceAmountMicros?.let { it / 1000000F / 52F },
                                t.getString(R.string.weekly)
                            )
                        } else {
                            // In this branch initView has added the strike-through flag to these
                            // views, so the base helper's value shows as a crossed-out original
                            // price.
                            BaseStoreActivity.getYearlyOriginalPrice(t, subDetails.priceCurrencyCode)
                        }
                        t.tvYearlyPlanOriginalPriceNormal.text = yearlyPriceText
                        t.tvYearlyPlanOriginalPriceSelected.text = yearlyPriceText

                        // Replaces the hardcoded placeholder that initView sets until prices
                        // arrive.
                        t.tvSubscribeBtnDescription.text = t.getString(R.string.christmas_promotion_store_btn_subscribe_description, subDetails.formattedPrice)

                    }
                    "12.99usd_month" -> {
                        t.tvMonthlyPlanPriceNormal.text = subDetails.formattedPrice
                        t.tvMonthlyPlanPriceSelected.text = subDetails.formattedPrice

                        if (PromotionConfig.isWeeklyPriceShown()) {
                            // Treats a month as four weeks: 12,990,000 micros gives 12.99 / 4,
                            // about 3.25 per week. Nothing is written when weekly prices are
                            // hidden, because the monthly original-price views were never bound.
                            val priceText = String.format(
                                "%s%.2f%s",
                                subDetails.priceCurrencyCode,
                                subDetails.priceAmountMicros?.let { it / 1000000F / 4F },
                                t.getString(R.string.weekly)
                            )
                            t.tvMonthlyPlanOriginalPriceNormal?.text = priceText
                            t.tvMonthlyPlanOriginalPriceSelected?.text = priceText
                        }

                    }
                }
            }
        }
    }

    override fun getSource(): String? {
        // Null when the launching intent has no "from" extra; createIntent's own branch for this
        // screen always sets it, defaulting to "vip".
        return this.intent?.getStringExtra("from")
    }

    override fun getPageName(): String {
        return "ChristmasPage"
    }

    override fun onPurchaseResult(resultCode: Int) {
        // Purchase results are not acted on here.
        return
    }

    override fun onBackPressed() {
        // Back is blocked only when the caller passed disable_back as true; a missing extra counts
        // as false.
        if (!this.getIntent().getBooleanExtra("disable_back", false)) {
            super.onBackPressed()

        }
    }

    override fun getPriceLoadedListener(): BaseStoreActivity.OnPriceLoadedListener {
        return this.priceListener
    }

    override fun initView() {
        this.setContentView(R.layout.activity_christmas_promotion)

        // Closing goes through the finish override below, so a requested jump to the task list
        // still happens.
        this.findViewById<AppCompatImageView>(R.id.iv_close_btn).setOnClickListener { finish() }

        this.tvTopTitle = this.findViewById<AppCompatTextView>(R.id.tv_top_title)
        var top_title_ttf = FontCache.getTypeface(this, "Exo2-Black.ttf")
        tvTopTitle.setTypeface(top_title_ttf)
        // Posts a relayout to run after the typeface change, on a later pass of the UI thread.
        tvTopTitle.post { tvTopTitle.requestLayout() }
        var top_title_shadow = this.findViewById<AppCompatTextView>(R.id.tv_top_title_shadow)
        top_title_shadow.setTypeface(FontCache.getTypeface(this, "Exo2-Black.ttf"))


        // These two ids are looked up by name at runtime instead of through generated R constants.
        this.planContentVip = this.findViewById<View>(this.getResources().getIdentifier("cl_plan_content_vip", "id", this.getPackageName()))
        this.planContentSvip = this.findViewById<View>(this.getResources().getIdentifier("cl_plan_content_svip", "id", this.getPackageName()))

        // weekly plan
        this.weeklyPlan = this.findViewById<View>(R.id.layout_plan_week)
        // All three plan cards reuse the same child ids, so every lookup is scoped to its own
        // card; an activity-wide lookup would return the first match.
        this.weeklyPlanNormal = this.weeklyPlan.findViewById<View>(R.id.cl_week_normal)
        this.weeklyPlanSelected = this.weeklyPlan.findViewById<View>(R.id.cl_week_selected)
        this.tvWeeklyPlanPriceNormal = this.weeklyPlan.findViewById<AppCompatTextView>(R.id.tv_price_normal)
        this.tvWeeklyPlanPriceSelected = this.weeklyPlan.findViewById<AppCompatTextView>(R.id.tv_price_selected)

        this.weeklyPlan.setOnClickListener { selectPlan(SubscriptionPlan.WEEKLY) }


        // yearly plan
        this.yearlyPlan = this.findViewById<View>(R.id.layout_plan_year)
        this.yearlyPlanNormal = yearlyPlan.findViewById<View>(R.id.cl_year_normal)
        this.yearlyPlanSelected = yearlyPlan.findViewById<View>(R.id.cl_year_selected)
        this.tvYearlyPlanPriceNormal = yearlyPlan.findViewById<AppCompatTextView>(R.id.tv_price_normal)
        this.tvYearlyPlanPriceSelected = yearlyPlan.findViewById<AppCompatTextView>(R.id.tv_price_selected)
        this.tvYearlyPlanOriginalPriceNormal = yearlyPlan.findViewById<AppCompatTextView>(R.id.tv_original_price_normal)
        this.tvYearlyPlanOriginalPriceSelected = yearlyPlan.findViewById<AppCompatTextView>(R.id.tv_original_price_selected)

        this.yearlyPlan.setOnClickListener { selectPlan(SubscriptionPlan.YEARLY) }

        // The flag is read again in the price listener; both places must agree on which mode is
        // active for the yearly original-price text to make sense.
        if (!PromotionConfig.isWeeklyPriceShown()) {
            // strike-through the original price
            this.tvYearlyPlanOriginalPriceSelected.paint.setFlags(this.tvYearlyPlanOriginalPriceSelected.paint.flags or 16)
            this.tvYearlyPlanOriginalPriceNormal.paint.setFlags(this.tvYearlyPlanOriginalPriceNormal.paint.flags or 16)
        }

        // monthly plan
        this.monthlyPlan = this.findViewById<View>(R.id.layout_plan_month)
        this.monthlyPlanNormal = monthlyPlan.findViewById<View>(R.id.cl_month_normal)
        this.monthlyPlanSelected = monthlyPlan.findViewById<View>(R.id.cl_month_selected)
        this.tvMonthlyPlanPriceNormal = monthlyPlan.findViewById<AppCompatTextView>(R.id.tv_price_normal)
        this.tvMonthlyPlanPriceSelected = monthlyPlan.findViewById<AppCompatTextView>(R.id.tv_price_selected)

        // Monthly original-price views are bound only in weekly-price mode; otherwise the fields
        // stay null.
        if (PromotionConfig.isWeeklyPriceShown()) {
            this.tvMonthlyPlanOriginalPriceNormal = monthlyPlan.findViewById(R.id.tv_original_price_normal)
            this.tvMonthlyPlanOriginalPriceSelected = monthlyPlan.findViewById(R.id.tv_original_price_selected)
        }

        this.monthlyPlan.setOnClickListener { selectPlan(SubscriptionPlan.MONTHLY) }

        // subscribe button
        this.findViewById<ShimmerFrameLayout>(R.id.cl_subscribe_button).setOnClickListener { selectedPlan?.let { purchaseSubscription(it) } }
        // The subscribe container bound just above reads selectedPlan at tap time, so it always
        // buys the plan that selectPlan last recorded.
        this.tvSubscribeBtnText = this.findViewById<AppCompatTextView>(R.id.tv_subscribe_button_text)
        this.tvSubscribeBtnDescription = this.findViewById<AppCompatTextView>(R.id.iv_subscribe_description)
        this.tvSubscribeRenewalDescription = this.findViewById<AppCompatTextView>(R.id.iv_subscribe_renewal_description)
        // Placeholder shown until onPriceLoaded fills in the store's yearly price.
        this.tvSubscribeBtnDescription.text = this.getString(R.string.christmas_promotion_store_btn_subscribe_description, "$59.99")


        this.findViewById<AppCompatTextView>(R.id.tv_terms_of_service).setOnClickListener { openTermsOfService() }
        this.findViewById<AppCompatTextView>(R.id.tv_privacy_policy).setOnClickListener { openPrivacyPolicy() }


        // Select the Annual plan by default
        val highlightSku = this.getIntent().getStringExtra("highlight_sku")
        // A missing or unrecognised highlight_sku falls back to the yearly plan. A plan is always
        // selected before initView returns.
        if (highlightSku != null) when(highlightSku){
                "4.99usd_week" -> {
                    selectPlan(SubscriptionPlan.WEEKLY)
                }
                "89.99usd_year" -> {
                    selectPlan(SubscriptionPlan.YEARLY)
                }
                "12.99usd_month" -> {
                    selectPlan(SubscriptionPlan.MONTHLY)
                }
                else -> selectPlan(SubscriptionPlan.YEARLY)
            } else {
            selectPlan(SubscriptionPlan.YEARLY)
        }


        // Records when this offer was last shown, on every run of initView.
        val currentTime = System.currentTimeMillis()
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 the write goes through PaintingTaskManager's default-preference helper
            // instead of the misc_prefs file used below.
            PaintingTaskManager.putLongPrefDefault("prefLastChristmasPromotionTimestamp", currentTime)
        } else {
            // Mode 0 is a private preferences file; apply() stores the value in memory at once and
            // writes it to disk asynchronously.
            val sharPref: SharedPreferences = applicationContext.getSharedPreferences("misc_prefs", 0)
            val editor: SharedPreferences.Editor = sharPref.edit()
            editor.putLong("prefLastChristmasPromotionTimestamp", currentTime)
            editor.apply()
        }

        // Called after the timestamp write above has been issued.
        SyncStatusReporter.reportSync(this, "type_shared_preference")


    }

    /**
     * Every branch sets all six card layers, the button description, both content blocks and both
     * button texts, so the result does not depend on the previous selection. A plan value that
     * none of the three branches matches leaves the views unchanged but is still stored in
     * selectedPlan.
     */
    fun selectPlan(plan: SubscriptionPlan) {

        when (plan) {
            SubscriptionPlan.WEEKLY -> {
                this.weeklyPlanNormal.visibility = View.INVISIBLE
                this.weeklyPlanSelected.visibility = View.VISIBLE
                this.yearlyPlanNormal.visibility = View.VISIBLE
                this.yearlyPlanSelected.visibility = View.INVISIBLE
                this.monthlyPlanNormal.visibility = View.VISIBLE
                this.monthlyPlanSelected.visibility = View.INVISIBLE
                // Hidden for weekly and monthly because the description is filled with the yearly
                // price by the listener.
                this.tvSubscribeBtnDescription.visibility = View.GONE
                this.planContentVip.visibility = View.VISIBLE
                this.planContentSvip.visibility = View.INVISIBLE
                this.tvSubscribeBtnText.setText(this.getString(R.string.christmas_promotion_btn_subscribe))
                this.tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_weekly)

            }
            SubscriptionPlan.MONTHLY -> {
                this.weeklyPlanNormal.visibility = View.VISIBLE
                this.weeklyPlanSelected.visibility = View.INVISIBLE
                this.yearlyPlanNormal.visibility = View.VISIBLE
                this.yearlyPlanSelected.visibility = View.INVISIBLE
                this.monthlyPlanNormal.visibility = View.INVISIBLE
                this.monthlyPlanSelected.visibility = View.VISIBLE
                this.tvSubscribeBtnDescription.visibility = View.GONE
                this.planContentVip.visibility = View.VISIBLE
                this.planContentSvip.visibility = View.INVISIBLE
                this.tvSubscribeBtnText.setText(this.getString(R.string.christmas_promotion_btn_subscribe))
                this.tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_monthly)
            }
            SubscriptionPlan.YEARLY -> {
                this.weeklyPlanNormal.visibility = View.VISIBLE
                this.weeklyPlanSelected.visibility = View.INVISIBLE
                this.yearlyPlanNormal.visibility = View.INVISIBLE
                this.yearlyPlanSelected.visibility = View.VISIBLE
                this.monthlyPlanNormal.visibility = View.VISIBLE
                this.monthlyPlanSelected.visibility = View.INVISIBLE
                this.tvSubscribeBtnDescription.visibility = View.VISIBLE
                this.planContentVip.visibility = View.INVISIBLE
                this.planContentSvip.visibility = View.VISIBLE
                this.tvSubscribeBtnText.setText(this.getString(R.string.christmas_promotion_store_btn_subscribe_year))
                this.tvSubscribeRenewalDescription.setText(R.string.promotion_store_subscribe_button_description_yearly)
            }
            else -> {}
        }

        // Requests a relayout of each card after its layers have been swapped.
        this.weeklyPlan.requestLayout()
        this.yearlyPlan.requestLayout()
        this.monthlyPlan.requestLayout()
        // Stored last, after the views reflect the new plan.
        this.selectedPlan = plan

    }

    override fun finish() {
        super.finish()
        // The task-list screen is opened only if the launching intent asked for it, and it
        // receives all of this screen's extras.
        if (this.getIntent().getBooleanExtra("launch_task_list_activity", false)) {
            startActivityWithBrandSafety(this, Intent(this, PaintingTaskListActivity::class.java).putExtras(this.getIntent()))
        }

    }

    companion object {
        @JvmOverloads
        fun createIntent(context: Context, disableBack: Boolean, highlightSku: String? = null, intent: Intent? = null, from: String = "vip"): Intent {
            // Checks the options in a fixed order and the first enabled one wins: event store,
            // then the subscription store, then the holiday store, and otherwise a promotion
            // screen. disableBack, highlightSku, from and the extra intent are used only in that
            // last case.
            var result: Intent
            // Inside the event-store case, the remote flag chooses between the new event tab
            // screen and the Halloween store.
            if (BaseSubscriptionActivity.eventStoreEnabled) {
                if (RemoteConfigValues.enableNewEventTab) {
                    result = Intent(context, EventStoreActivity::class.java)
                } else {
                    result = Intent(context, HalloweenPromotionStoreActivity::class.java)
                }
            } else if (PromotionConfig.isSubscriptionStoreEnabled()) {
                result = BaseSubscriptionActivity.createStoreIntent(context, true)

            } else if (PromotionConfig.isChristmasStoreEnabled()) {
                result = Intent(context, ChristmasPromotionStoreActivity::class.java)
                // This case passes only immediate_result; the other arguments are dropped.
                result.putExtra("immediate_result", true)
            } else {
                // The remote halloweenStore flag swaps in the Halloween screen while keeping the
                // same extras.
                val c = if (RemoteConfigValues.halloweenStore) HalloweenPromotionActivity::class.java else ChristmasPromotionActivity::class.java
                result = Intent(context, c)
                result.putExtra("immediate_result", true)
                result.putExtra("disable_back", disableBack)
                result.putExtra("from", from);
                // Always false here, but the extras merged just below can set it to true.
                result.putExtra("launch_task_list_activity", false);
                if (highlightSku != null) {
                    result.putExtra("highlight_sku", highlightSku)
                }
                if (intent != null) {
                    // Merged last, so the given intent's extras replace same-named ones set above,
                    // such as from or disable_back.
                    result.putExtras(intent)
                }
            }

            return result
        }

        @JvmStatic
        fun startActivityWithBrandSafety(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns without starting anything.
            if (intent == null) {
                return
            }
            // Reports the intent to BrandSafetyUtils before the activity is started.
            BrandSafetyUtils.detectAdClick(intent, "bolts");
            context.startActivity(intent);
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Reports every touch to DetectTouchUtils before normal dispatch; the dispatch result is
        // returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }
}
