/*
 * Runs a store screen that sells a yearly, monthly or weekly subscription and one-time hint and
 * remove-ads products, and shapes its look per AppVariant. initView binds the views, adjusts them
 * for the active variant and wires the plan cards to updatePlanSelection, which keeps the shared
 * selectedPlan and the highlighted card in step. Prices arrive later through
 * PriceUpdateListener.onPriceLoaded, which matches each product id to the text views it fills. The
 * subscribe button passes selectedPlan to purchaseSubscription. showLoading and hideLoading raise
 * and drop an overlay that blocks touches during a purchase flow.
 */
package com.norsalix.art.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList

import com.coloring.book.paint.by.number.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixvonix.lib.AppVariant
import com.ixvonix.lib.ArtworkListViewModel
import com.ixvonix.lib.ArtworkListViewModelFactory
import com.norsalix.art.model.PaintingTaskBrief
import com.ixvonix.lib.ArtworkPreviewAdapter
import com.ixvonix.lib.DimensionUtils
import com.ixvonix.lib.FontCache
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.PaintingTaskManager
import com.ixvonix.lib.ProductConfig
import com.ixvonix.lib.ProductPriceInfo
import com.ixvonix.lib.PurchaseHelper
import com.ixvonix.lib.LoadStateResult
import com.ixvonix.lib.SubscriptionPlan
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.AutoScrollRecyclerView
import com.norsalix.art.view.ChristmasPromotionStoreHintsPlanView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import java.util.HashMap

class ChristmasPromotionStoreActivity : BaseStoreActivity() {
    lateinit var tvTopTitle: AppCompatTextView
    /**
     * The weekly card and its views are nullable and reached only through safe calls, because
     * lookups inside a null layoutPlanWeek stay null and every later use is skipped.
     */
    var layoutPlanWeek: View? = null
    lateinit var yearlyPlan: View
    lateinit var monthlyPlan: View
    var weekPlanNormal: View? = null
    var weekPlanSelected: View? = null
    var tvWeekPriceNormal: AppCompatTextView? = null
    var tvWeekPriceSelected: AppCompatTextView? = null
    lateinit var yearlyPlanNormal: View
    lateinit var yearlyPlanSelected: View
    lateinit var tvYearlyPlanPriceNormal: AppCompatTextView
    lateinit var tvYearlyPlanPriceSelected: AppCompatTextView
    lateinit var tvYearlyPlanOriginalPriceNormal: AppCompatTextView
    lateinit var tvYearlyPlanOriginalPriceSelected: AppCompatTextView
    lateinit var monthlyPlanNormal: View
    lateinit var monthlyPlanSelected: View
    lateinit var tvMonthlyPlanPriceNormal: AppCompatTextView
    lateinit var tvMonthlyPlanPriceSelected: AppCompatTextView
    /**
     * Bound only for the weekly-price and discount layouts; any other variant leaves them null, so
     * price writes to them do nothing.
     */
    var tvMonthlyOriginalPriceNormal: AppCompatTextView? = null
    var tvMonthlyOriginalPriceSelected: AppCompatTextView? = null
    var tvSubscribeButtonText: AppCompatTextView? = null
    var vipPlanContent: View? = null
    var svipPlanContent: View? = null
    var tvSubscribeRenewalDescription: AppCompatTextView? = null

    var hintPlan12: ChristmasPromotionStoreHintsPlanView? = null
    var hintPlan50: ChristmasPromotionStoreHintsPlanView? = null
    var hintPlanUnlimited: ChristmasPromotionStoreHintsPlanView? = null
    var tvHint12Action: AppCompatTextView? = null
    var tvHint50Action: AppCompatTextView? = null
    var tvUnlimitedAction: AppCompatTextView? = null
    var tvUnlimitedOriginalPrice: AppCompatTextView? = null

    var hintPlanAd: ChristmasPromotionStoreHintsPlanView? = null
    var hintPlanRemoveAd: ChristmasPromotionStoreHintsPlanView? = null
    var tvRemoveAdAction: AppCompatTextView? = null

    lateinit var loadView: View
    lateinit var hintImage: ImageView
    lateinit var hintAnimation: RelativeLayout
    lateinit var tvHintCount: AppCompatTextView
    var purchaseHelper = PurchaseHelper()

    /**
     * Written by every plan click and by updatePlanSelection; purchase does nothing while it is
     * still null.
     */
    var selectedPlan: SubscriptionPlan? = null
    /**
     * Stays true unless the test variant reads false from remote config in initView.
     */
    var freeTrialEnabled: Boolean = true

    /**
     * Made once per activity and handed to the base class through getPriceLoadedListener, so every
     * price callback goes to this inner class.
     */
    val priceUpdateListener: PriceUpdateListener =
        PriceUpdateListener()

    override fun getPriceLoadedListener() = priceUpdateListener
    /**
     * Shows a hint-count message over a frame animation, then hides the overlay again when a
     * one-off scale animation finishes.
     */
    override fun showHintAnimation(hintCount: Int) {
        tvHintCount.text = getString(R.string.achievement_task_list_get_hint_animation, hintCount)
        hintImage.setImageResource(R.drawable.hint_animation_change_image)
        // The cast assumes the resource set on the line above is an animation-list drawable; any
        // other drawable type throws here.
        val animation = hintImage.drawable as AnimationDrawable
        animation.start()
        hintAnimation.visibility = View.VISIBLE
        // animation
        val animationScale = AnimationUtils.loadAnimation(this, R.anim.hint_animation_scale)
        // Only the end callback does work; the start and repeat callbacks are empty.
        animationScale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // GONE, not INVISIBLE, so the finished overlay takes no layout space and no touches.
            override fun onAnimationEnd(animation: Animation) {
                hintAnimation.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        hintAnimation.startAnimation(animationScale)
    }

    /**
     * No promotion name is reported for this screen, only the store name below.
     */
    override fun getPromotionName(): String? {
        return null
    }

    override fun getStoreName(): String {
        return "HintStore"
    }

    override fun finish() {
        super.finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Every lookup that follows depends on this layout being set first; findViewById before it
        // would return null.
        setContentView(R.layout.activity_christmas_promotion_store)
        // Closing through the X button reports the close first and then finishes, the same order
        // onBackPressed uses.
        findViewById<AppCompatImageView>(R.id.iv_close_btn).setOnClickListener {
            onStoreClosed()
            finish()
        }

        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle.typeface = FontCache.getTypeface(this, "Exo2-Black.ttf")
        if(!AppVariant.isWeeklyPriceVariant()) {
            // The width is read inside post so it runs after the first layout pass; read directly
            // here it would still be 0.
            tvTopTitle.post {
                // The offset works out to minus half the width; for a 400 px title the left
                // padding becomes 200 - 400 + 64 = -136 px, and the other paddings keep their
                // current values.
                val right: Int = tvTopTitle.width / 2
                val rightOffset = right - tvTopTitle.width
                tvTopTitle.setPadding(rightOffset + 64, tvTopTitle.paddingTop,
                    tvTopTitle.paddingRight, tvTopTitle.paddingBottom)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_top_title_shadow)?.typeface = FontCache.getTypeface(this, "Exo2-Black.ttf")

        // Looked up by resource name at runtime, so a layout without that id yields null and the
        // safe calls in updatePlanSelection skip it.
        vipPlanContent =
            findViewById(resources.getIdentifier("cl_plan_content_vip", "id", packageName))
        svipPlanContent =
            findViewById(resources.getIdentifier("cl_plan_content_svip", "id", packageName))
        // find durations plan
        layoutPlanWeek = findViewById(R.id.layout_plan_week)
        weekPlanNormal = layoutPlanWeek?.findViewById(R.id.cl_week_normal)
        weekPlanSelected = layoutPlanWeek?.findViewById(R.id.cl_week_selected)
        tvWeekPriceNormal = layoutPlanWeek?.findViewById(R.id.tv_price_normal)
        tvWeekPriceSelected = layoutPlanWeek?.findViewById(R.id.tv_price_selected)

        // A tap anywhere on the weekly card selects WEEKLY; updatePlanSelection then swaps the
        // card to its selected look.
        layoutPlanWeek?.setOnClickListener {
            selectedPlan = SubscriptionPlan.WEEKLY
            updatePlanSelection(selectedPlan!!)
        }
        yearlyPlan = findViewById(R.id.layout_plan_year)
        yearlyPlanNormal = yearlyPlan.findViewById(R.id.cl_year_normal)
        yearlyPlanSelected = yearlyPlan.findViewById(R.id.cl_year_selected)
        tvYearlyPlanPriceNormal = yearlyPlan.findViewById(R.id.tv_price_normal)
        tvYearlyPlanPriceSelected = yearlyPlan.findViewById(R.id.tv_price_selected)
        tvYearlyPlanOriginalPriceNormal = yearlyPlan.findViewById(R.id.tv_original_price_normal)
        tvYearlyPlanOriginalPriceSelected = yearlyPlan.findViewById(R.id.tv_original_price_selected)
        yearlyPlan.setOnClickListener {
            // Test variant with discountTestEnabled wins first, then the discount variant, else
            // plain YEARLY; a test build with the flag off falls through to the discount check.
            selectedPlan = if (AppVariant.isTestVariant() && BaseStoreActivity.discountTestEnabled) {
                SubscriptionPlan.YEARLY_DISCOUNT_TEST
            } else {
                if (AppVariant.isDiscountVariant()) {
                    SubscriptionPlan.YEARLY_DISCOUNT
                } else {
                    SubscriptionPlan.YEARLY
                }
            }
            updatePlanSelection(selectedPlan!!)
        }
        // Strike-through is ORed into the existing paint flags, so other flags on these two views
        // stay set.
        if (!AppVariant.isWeeklyPriceVariant()) {
            tvYearlyPlanOriginalPriceNormal.paint.flags =
                tvYearlyPlanOriginalPriceNormal.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            tvYearlyPlanOriginalPriceSelected.paint.flags =
                tvYearlyPlanOriginalPriceSelected.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        if (AppVariant.isTestVariant()) {
            val remoteConfigManager = FirebaseRemoteConfigManager.getInstance()
            // The default comes from the manager's defaults map and is cast to Boolean, so that
            // entry must exist and hold a Boolean for this call to go ahead.
            freeTrialEnabled = remoteConfigManager.getBoolean(
                "yearly_subscription_freetrial_enable",
                remoteConfigManager.defaults["yearly_subscription_freetrial_enable"] as Boolean
            )
            // With no yearly free trial, the yearly card takes the monthly card's backgrounds, its
            // price labels move down, and both free-trial labels are hidden.
            if (!freeTrialEnabled) {
                val tvFreeTrialSelected =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "tv_free_trial",
                            "id",
                            packageName
                        )
                    )
                val tvFreeTrialNormal =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "tv_free_trial_normal",
                            "id",
                            packageName
                        )
                    )
                val clYearNormal =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "cl_year_normal",
                            "id",
                            packageName
                        )
                    )
                // Both yearly backgrounds are swapped for the monthly drawables so the yearly card
                // reads like a plain paid plan.
                clYearNormal.setBackgroundResource(R.drawable.bg_promotion_store_monthly_normal)

                val clYearSelected =
                    yearlyPlan.findViewById<View>(
                        resources.getIdentifier(
                            "cl_year_selected",
                            "id",
                            packageName
                        )
                    )
                clYearSelected.setBackgroundResource(R.drawable.bg_promotion_store_monthly_selected)

                val priceNormalId = resources.getIdentifier(
                    "tv_price_normal",
                    "id",
                    packageName
                )
                val priceSelectId = resources.getIdentifier(
                    "tv_price_selected",
                    "id",
                    packageName
                )

                val priceNormal = yearlyPlan.findViewById<View>(priceNormalId)
                // 25 dp becomes pixels for the current screen density; the top margin is set only
                // when the params support margins, and the other three margins are reset to 0.
                val dp = DimensionUtils.dpToPx(25f).toInt()
                if (priceNormal.layoutParams is ViewGroup.MarginLayoutParams) {
                    val p = priceNormal.layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(0, dp, 0, 0)
                    priceNormal.requestLayout()
                }
                val priceSelect = yearlyPlan.findViewById<View>(priceSelectId)
                val dp1 = DimensionUtils.dpToPx(25f).toInt()
                if (priceSelect.layoutParams is ViewGroup.MarginLayoutParams) {
                    val p1 = priceSelect.layoutParams as ViewGroup.MarginLayoutParams
                    p1.setMargins(0, dp1, 0, 0)
                    priceSelect.requestLayout()
                }
                // Hidden with GONE so the labels give up their space; the moved-down prices then
                // fill that space.
                tvFreeTrialSelected.visibility = View.GONE
                tvFreeTrialNormal.visibility = View.GONE
                yearlyPlan.invalidate()
            }
        }

        monthlyPlan = findViewById(R.id.layout_plan_month)
        monthlyPlanNormal = monthlyPlan.findViewById(R.id.cl_month_normal)
        monthlyPlanSelected = monthlyPlan.findViewById(R.id.cl_month_selected)
        tvMonthlyPlanPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
        tvMonthlyPlanPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        // The weekly-price layout has its own original-price views; the discount layouts reuse the
        // regular price views, so a later write to the original-price fields lands in the price
        // slot itself.
        if (AppVariant.isWeeklyPriceVariant()) {
            tvMonthlyOriginalPriceNormal =
                monthlyPlan.findViewById(R.id.tv_original_price_normal)
            tvMonthlyOriginalPriceSelected =
                monthlyPlan.findViewById(R.id.tv_original_price_selected)
        } else if (AppVariant.isDiscountVariant() || (AppVariant.isTestVariant() && BaseStoreActivity.discountTestEnabled)) {
            tvMonthlyOriginalPriceNormal = monthlyPlan.findViewById(R.id.tv_price_normal)
            tvMonthlyOriginalPriceSelected = monthlyPlan.findViewById(R.id.tv_price_selected)
        }
        // Same three-way choice as the yearly card, but written as a when: test with
        // discountTestEnabled, then discount variant, else plain MONTHLY.
        monthlyPlan.setOnClickListener {
            selectedPlan = when {
                AppVariant.isTestVariant() && BaseStoreActivity.discountTestEnabled -> {
                    SubscriptionPlan.MONTHLY_DISCOUNT_TEST
                }
                AppVariant.isDiscountVariant() -> {
                    SubscriptionPlan.MONTHLY_DISCOUNT
                }
                else -> {
                    SubscriptionPlan.MONTHLY
                }
            }
            updatePlanSelection(selectedPlan!!)
        }

        // The subscribe button buys whatever plan is selected at the moment of the tap, not the
        // plan that was shown first.
        findViewById<ShimmerFrameLayout>(R.id.cl_subscribe_button)
            .setOnClickListener {
                purchase()
            }

        tvSubscribeButtonText =
            findViewById(R.id.tv_subscribe_button_text)
        tvSubscribeRenewalDescription =
            findViewById(R.id.iv_subscribe_renewal_description)

        hintPlan12 = findViewById(R.id.hint_plan12)
        hintPlan50 = findViewById(R.id.hint_plan50)
        hintPlanUnlimited = findViewById(R.id.hint_plan_unlimited)
        hintPlanAd = findViewById(R.id.hint_plan_ad)
        // Found by name at runtime, so layouts without a remove-ads tile leave this null and its
        // setup below is skipped.
        hintPlanRemoveAd =
            findViewById(resources.getIdentifier("hint_plan_remove_ad", "id", packageName))
        tvHint12Action = hintPlan12?.findViewById(R.id.tv_action)
        tvHint50Action = hintPlan50?.findViewById(R.id.tv_action)
        tvUnlimitedAction = hintPlanUnlimited?.findViewById(R.id.tv_action)

        // The sale badge and the struck-through original price are turned on for the
        // unlimited-hints tile in every variant.
        hintPlanUnlimited?.findViewById<AppCompatImageView>(R.id.iv_sale)?.visibility = View.VISIBLE
        tvUnlimitedOriginalPrice =
            hintPlanUnlimited?.findViewById<AppCompatTextView>(R.id.tv_uh_original_price)
        tvUnlimitedOriginalPrice?.visibility = View.VISIBLE
        // Assigns the strike-through flag on its own, so any other paint flags on this view are
        // cleared, unlike the ORed flags on the yearly views.
        tvUnlimitedOriginalPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        tvRemoveAdAction = hintPlanRemoveAd?.findViewById(R.id.tv_action)

        // Hint tiles are bound to one-time "inapp" products; the unlimited SKU comes from
        // ProductConfig while the 12 and 50 packs use fixed ids, which onPriceLoaded matches
        // again.
        hintPlanUnlimited?.let { plan ->
            setPlanData(plan, ProductConfig.getUnlimitedHintsSku(), "inapp", null)
        }
        hintPlan50?.let { plan ->
            setPlanData(plan, "5.99usd_50hints", "inapp", null)
        }
        hintPlan12?.let { plan ->
            setPlanData(plan, "1.99usd_12hints", "inapp", null)
        }

        // The ad tile gets no product id, type or extra value.
        hintPlanAd?.let {
            setPlanData(it, null, null, null)
        }

        hintPlanRemoveAd?.let {
            setPlanData(it, ProductConfig.getRemoveAdsSku(), "inapp", null)
        }

        loadView = findViewById(R.id.loading)
        // Returning true consumes every touch, so while the overlay is visible taps cannot reach
        // the plan cards or the subscribe button under it.
        loadView.setOnTouchListener { _, _ ->
            true
        }

        findViewById<AppCompatTextView>(R.id.tv_terms_of_service)
            .setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/")))
            }

        findViewById<AppCompatTextView>(R.id.tv_privacy_policy)
            .setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/")))
            }

        // The yearly card starts selected, using the same variant order as its click handler,
        // which also sets selectedPlan so purchase works without any tap.
        updatePlanSelection(
            when {
                AppVariant.isTestVariant() && BaseStoreActivity.discountTestEnabled -> {
                    SubscriptionPlan.YEARLY_DISCOUNT_TEST
                }
                AppVariant.isDiscountVariant() -> {
                    SubscriptionPlan.YEARLY_DISCOUNT
                }
                else -> {
                    SubscriptionPlan.YEARLY
                }
            }
        )

        // views for hint animation
        hintImage = findViewById(R.id.light)
        hintAnimation = findViewById(R.id.hint_animation)
        tvHintCount = findViewById(R.id.tv_hint_count)

        // discount layouts show a highlighted description and an auto-scrolling artwork preview
        if (AppVariant.isDiscountVariant() || (AppVariant.isTestVariant() && BaseStoreActivity.discountTestEnabled)) {
            // Looked up by name and null-checked, so a discount layout without this text view
            // skips the description but still sets up the preview list.
            val unlockAndUnlimitedHintsDescription =
                findViewById<TextView>(resources.getIdentifier(
                    "tv_unlock_and_unlimited_hints_description",
                    "id",
                    packageName
                ))
            if (unlockAndUnlimitedHintsDescription != null) {
                var string = unlockAndUnlimitedHintsDescription.resources
                    .getString(R.string.unlock_pics_and_unlimited_hints_description)
                // The test variant swaps one color code in the HTML source before parsing, so the
                // same string resource renders in a different highlight color.
                if (AppVariant.isTestVariant()) {
                    string = string.replace("#F85D74", "#FFF754")
                }

                // Legacy HTML mode turns the resource markup, font color included, into styled
                // text.
                unlockAndUnlimitedHintsDescription.text = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }

            // Found by name and used without a null check, so this branch needs the layout to
            // contain the auto-scroll list.
            val recyclerView = findViewById<AutoScrollRecyclerView>(
                resources.getIdentifier(
                    "rv_auto_scroll",
                    "id",
                    packageName
                )
            )

            // The adapter's listener starts auto-scrolling once data arrives, so scrolling never
            // begins on an empty list.
            val adapter = ArtworkPreviewAdapter(this)
            adapter.listener = AutoScrollCallback(recyclerView)
            recyclerView.adapter = adapter

            // The test variant is checked before the discount variant, so a test build always gets
            // the first key, whatever its discount flag says.
            val dataDirection = when {
                AppVariant.isTestVariant() -> {
                    "ULypFlA-Zr"
                }
                AppVariant.isDiscountVariant() -> {
                    "0zBHo6DD7G"
                }
                else -> {
                    ""
                }
            }

            // ViewModelProvider keeps the model for this activity across configuration changes;
            // the factory receives the application, the variant key and the "store" tag.
            val model = ViewModelProvider(
                this,
                ArtworkListViewModelFactory(
                    application,
                    dataDirection,
                    "store"
                )
            ).get(ArtworkListViewModel::class.java)

            // Observing with the activity as lifecycle owner stops updates when it is destroyed;
            // PagedListObserver forwards only successful page lists.
            model.getData()
                .observe(this, PagedListObserver(adapter))
        }

        // Below API 26 the flag goes through PaintingTaskManager; otherwise it is written straight to
        // "misc_prefs" with mode 0 (MODE_PRIVATE). Either way it is set every time this view is
        // built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PaintingTaskManager.putBooleanPrefDefault("prefHalloweenPromotionShownWhenLaunchApp", true)
        } else {
            val sharedPreferences = applicationContext.getSharedPreferences("misc_prefs", 0)

            // apply stores the flag without blocking the UI thread; it is not read back anywhere
            // in this class.
            sharedPreferences.edit().putBoolean("prefHalloweenPromotionShownWhenLaunchApp", true).apply()
        }
    }

    /**
     * Links the adapter's data-loaded callback to the list's auto-scroll start, holding only that
     * list.
     */
    class AutoScrollCallback(private val view: AutoScrollRecyclerView) : ArtworkPreviewAdapter.Listener {
        override fun onDataLoaded() {
            view.startAutoScroll()
        }
    }

    /**
     * The cast requires T to be LoadStateResult; any other type throws. Only SUCCESS with a PagedList
     * submits data, so other states keep the last list shown.
     */
    class PagedListObserver<T>(private val adapter: ArtworkPreviewAdapter) : Observer<T> {
        override fun onChanged(result: T) {
            when ((result as LoadStateResult<*>).state) {
                LoadState.SUCCESS -> {
                    @Suppress("UNCHECKED_CAST")
                    (result.data as? PagedList<PaintingTaskBrief>)?.let {
                        adapter.submitList(it)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sets one card's selected look and the other cards' normal look, switches the benefit block
     * and button text to match, then records the plan.
     */
    fun updatePlanSelection(plan: SubscriptionPlan) {
        when (plan) {
            // The three yearly plans share one look; for example, YEARLY_DISCOUNT_TEST from the
            // test build lands here just like plain YEARLY.
            SubscriptionPlan.YEARLY, SubscriptionPlan.YEARLY_DISCOUNT, SubscriptionPlan.YEARLY_DISCOUNT_TEST -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE

                yearlyPlanNormal.visibility = View.INVISIBLE
                yearlyPlanSelected.visibility = View.VISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                // Yearly shows the svip benefit block; monthly and weekly both show the vip block
                // instead.
                vipPlanContent?.visibility = View.INVISIBLE
                svipPlanContent?.visibility = View.VISIBLE

                tvSubscribeButtonText?.text =
                    getString(R.string.christmas_promotion_store_btn_subscribe_year)
                tvSubscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_yearly)
            }
            // The monthly plans share the plain subscribe label but keep their own monthly renewal
            // text.
            SubscriptionPlan.MONTHLY, SubscriptionPlan.MONTHLY_DISCOUNT, SubscriptionPlan.MONTHLY_DISCOUNT_TEST -> {
                weekPlanNormal?.visibility = View.VISIBLE
                weekPlanSelected?.visibility = View.INVISIBLE

                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE

                monthlyPlanNormal.visibility = View.INVISIBLE
                monthlyPlanSelected.visibility = View.VISIBLE

                vipPlanContent?.visibility = View.VISIBLE
                svipPlanContent?.visibility = View.INVISIBLE

                tvSubscribeButtonText?.text =
                    getString(R.string.christmas_promotion_store_btn_subscribe)
                tvSubscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_monthly)
            }
            // Weekly uses the same vip block and button label as monthly; only its renewal text
            // differs.
            SubscriptionPlan.WEEKLY -> {
                weekPlanNormal?.visibility = View.INVISIBLE
                weekPlanSelected?.visibility = View.VISIBLE

                yearlyPlanNormal.visibility = View.VISIBLE
                yearlyPlanSelected.visibility = View.INVISIBLE

                monthlyPlanNormal.visibility = View.VISIBLE
                monthlyPlanSelected.visibility = View.INVISIBLE

                vipPlanContent?.visibility = View.VISIBLE
                svipPlanContent?.visibility = View.INVISIBLE

                tvSubscribeButtonText?.text =
                    getString(R.string.christmas_promotion_store_btn_subscribe)
                tvSubscribeRenewalDescription?.setText(R.string.promotion_store_subscribe_button_description_weekly)
            }
            else -> {
            }
        }

        // Requested after all visibility changes so each card is measured again with its new face.
        layoutPlanWeek?.requestLayout()
        yearlyPlan.requestLayout()
        monthlyPlan.requestLayout()

        // Set last, so even a plan matching no branch above is recorded and used by the next
        // purchase, while the views stay unchanged.
        selectedPlan = plan
    }

    /**
     * Hides the touch-blocking overlay and dismisses the purchase helper shown by showLoading.
     */
    override fun hideLoading() {
        loadView.visibility = View.GONE
        purchaseHelper.dismiss()
    }

    /**
     * The helper is prepared before it is shown; the overlay becomes visible first so touches are
     * blocked at once.
     */
    override fun showLoading() {
        loadView.visibility = View.VISIBLE
        purchaseHelper.prepare(this)
        purchaseHelper.show(this)
    }

    /**
     * Back works like the close button: the close is reported before the screen finishes.
     */
    override fun onBackPressed() {
        onStoreClosed()
        finish()
    }

    /**
     * DetectTouchUtils gets each touch first; the super call's result is returned, so normal
     * dispatch is left as it is.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Inner class so it can write this activity's price views; BaseStoreActivity receives it
     * through getPriceLoadedListener.
     */
    inner class PriceUpdateListener : BaseStoreActivity.OnPriceLoadedListener {
        /**
         * Each entry's product id picks at most one branch and ids with no branch are ignored;
         * when two entries write the same views, the one met last in the map's order wins.
         */
        override fun onPriceLoaded(priceInfoProductMap: HashMap<String, ProductPriceInfo>) {
            for ((productId, priceInformation) in priceInfoProductMap) {
                when (productId) {
                    "4.99usd_week" -> {
                        tvWeekPriceNormal?.text = priceInformation.formattedPrice
                        tvWeekPriceSelected?.text = priceInformation.formattedPrice
                    }
                    "89.99usd_year" -> {
                        tvYearlyPlanPriceNormal.text = priceInformation.formattedPrice
                        tvYearlyPlanPriceSelected.text = priceInformation.formattedPrice

                        // In the weekly-price layout the yearly "original" slot shows a per-week
                        // figure: 52,000,000 micros becomes 52 whole units, divided by 52 gives
                        // 1.00, formatted as currency code, then amount, then the weekly label.
                        val originalPrice: String = if (AppVariant.isWeeklyPriceVariant()) {
                            String.format(
                                "%s%.2f%s",
                                priceInformation.priceCurrencyCode,
                                priceInformation.priceAmountMicros?.div(1000_000)?.div(52.0f),
                                getString(R.string.weekly)
                            )
                        } else {
                            // Otherwise the base class supplies the struck-through yearly figure
                            // for this currency code.
                            BaseStoreActivity.getYearlyOriginalPrice(this@ChristmasPromotionStoreActivity, priceInformation.priceCurrencyCode)
                        }
                        tvYearlyPlanOriginalPriceNormal.text = originalPrice
                        tvYearlyPlanOriginalPriceSelected.text = originalPrice
                    }
                    "9.99usd_month_discount" -> {
                        // Only the discount variant writes here, dividing the monthly amount by 4
                        // for a per-week figure; 8,000,000 micros becomes 8, then 2.00.
                        if (AppVariant.isDiscountVariant()) {
                            val originalPrice = String.format(
                                "%s%.2f%s",
                                priceInformation.priceCurrencyCode,
                                priceInformation.priceAmountMicros?.div(1000_000)?.div(4.0f),
                                getString(R.string.weekly)
                            )
                            tvMonthlyOriginalPriceNormal?.text = originalPrice
                            tvMonthlyOriginalPriceSelected?.text = originalPrice
                        }
                    }
                    "59.99usd_year_discount" -> {
                        // In the discount layouts the yearly discount product fills the main
                        // yearly price slots with a per-week figure, replacing the formatted
                        // yearly price written by the yearly branch.
                        if (AppVariant.isDiscountVariant() || AppVariant.isTestVariant() && BaseStoreActivity.discountTestEnabled) {
                            val discountPrice = String.format(
                                    "%s%.2f%s",
                                    priceInformation.priceCurrencyCode,
                                    priceInformation.priceAmountMicros?.div(1000_000)?.div(52.0f),
                                    getString(R.string.weekly)
                            )
                            tvYearlyPlanPriceNormal.text = discountPrice
                            tvYearlyPlanPriceSelected.text = discountPrice
                        }
                    }
                    "" -> {
                        if(AppVariant.isTestVariant()) {
                            val freeTrialEnabled = FirebaseRemoteConfigManager.getInstance(this@ChristmasPromotionStoreActivity)
                                .isMonthlyFreeTrialEnabled()
                            if (freeTrialEnabled) {
                                val originalPrice = String.format(
                                    "%s%.2f%s",
                                    priceInformation.priceCurrencyCode,
                                    priceInformation.priceAmountMicros?.div(1000_000)?.div(4.0f),
                                    getString(R.string.weekly)
                                )
                                tvMonthlyOriginalPriceNormal?.text = originalPrice
                                tvMonthlyOriginalPriceSelected?.text = originalPrice
                            }
                        }
                    }
                    "12.99usd_month" -> {
                        // The regular monthly price always fills both monthly price views before
                        // the weekly-price layout's check below.
                        tvMonthlyPlanPriceNormal.text = priceInformation.formattedPrice
                        tvMonthlyPlanPriceSelected.text = priceInformation.formattedPrice
                        // Only the weekly-price layout adds a per-week figure, the monthly amount
                        // over 4, to the dedicated original-price views.
                        if(AppVariant.isWeeklyPriceVariant()) {
                            val originalPrice = String.format(
                                "%s%.2f%s",
                                priceInformation.priceCurrencyCode,
                                priceInformation.priceAmountMicros?.div(1000_000)?.div(4.0f),
                                getString(R.string.weekly)
                            )
                            tvMonthlyOriginalPriceNormal?.text = originalPrice
                            tvMonthlyOriginalPriceSelected?.text = originalPrice
                        }
                    }
                    "4.99usd_unlimitedhint", "9.99usd_unlimitedhints", "6.99usd_unlimitedhints_xmas", "3.99usd_unlimitedhints" ->
                    if(productId == ProductConfig.getUnlimitedHintsSku()) {
                        // Only the SKU that ProductConfig currently names for unlimited hints
                        // updates the tile; the other listed ids fall through unused.
                        tvUnlimitedAction?.text = priceInformation.formattedPrice

                        // USD uses a fixed string resource; any other currency shows three times
                        // the current whole-unit price.
                        val originalPrice = when {
                            priceInformation.priceCurrencyCode == "USD" -> {
                                this@ChristmasPromotionStoreActivity.getString(R.string.promotion_store_unlimited_hints_original_price_USD)
                            }
                            else -> {
                                // Whole units come from micros divided by 1,000,000 and are
                                // tripled; for 5,000,000 micros that is 5 × 3 = 15.0, which
                                // formatPrice turns into text for the currency code, and a missing
                                // amount gives 0.
                                val orig = (3 * (priceInformation.priceAmountMicros?.div(1000_000) ?: 0L)).toFloat()
                                BaseStoreActivity.formatPrice(priceInformation.priceCurrencyCode, orig)
                            }
                        }
                        tvUnlimitedOriginalPrice?.text = originalPrice
                        // An empty result from either path falls back to the USD original-price
                        // resource so the struck-through slot is never left blank.
                        if(TextUtils.isEmpty(originalPrice)) {
                            tvUnlimitedOriginalPrice?.text = getString(R.string.promotion_store_unlimited_hints_original_price_USD)
                        }
                    }
                    "29.99usd_unlimitedhints" ->
                    if(productId == ProductConfig.getUnlimitedHintsSku()) {
                        // This SKU sets only the action price; the original-price text stays as it
                        // was.
                        tvUnlimitedAction?.text = priceInformation.formattedPrice
                    }
                    "1.99usd_12hints" -> tvHint12Action?.text = priceInformation.formattedPrice
                    "5.99usd_50hints" -> tvHint50Action?.text = priceInformation.formattedPrice
                    "6.99_remove_ads" -> tvRemoveAdAction?.text = priceInformation.formattedPrice
                }
            }
        }
    }

    /**
     * Starts the base-class purchase for the current selection; with no plan selected, a tap does
     * nothing.
     */
    private fun purchase() {
        selectedPlan?.let { purchaseSubscription(it) }
    }
}
