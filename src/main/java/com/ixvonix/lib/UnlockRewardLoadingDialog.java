/*
 * Shows a loading dialog while a reward ad loads, and picks its layout and analytics event names
 * from the "task_preview" argument. onCreate creates view models for diamonds, ad tickets and
 * billing according to remote flags, and observes their LiveData with this fragment as owner.
 * onCreateView inflates the matching layout, and onViewCreated binds views, wires click listeners
 * and decides which unlock and remove-ad options are visible. onStart begins the ad load, the
 * countdown and a spinning progress icon, and onStop cancels both. showLoadingDone swaps the
 * spinner for a done icon and enables the watch buttons, and a static isShowing flag follows show
 * and onDismiss.
 */
package com.ixvonix.lib;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.coloring.book.paint.by.number.R;

/**
 * Dialog shown while a reward ad is loading. Besides watching the ad it can offer
 * unlocking with diamonds or ad tickets and buying ad removal.
 */
public final class UnlockRewardLoadingDialog extends BaseDialogFragment {
    /**
     * Read once when the class is initialised, from Analytics.getConfig(), so it stays fixed for
     * the life of the process and does not follow later config changes.
     */
    public static final boolean useLongTimeout;
    /**
     * Derived from useLongTimeout: 10000 ms (10 s) when it is true, 5000 ms (5 s) otherwise.
     */
    public static final long timeoutMillis;
    /**
     * Static, so every instance shares it: show sets it true and onDismiss sets it false, so
     * callers can check whether such a dialog is up without holding a reference.
     */
    public static boolean isShowing;
    public AppCompatTextView titleText;
    /**
     * Created in onCreate only when RemoteFeatureFlags.iabDiamond is true; it stays null
     * otherwise.
     */
    public DiamondViewModel diamondViewModel;
    /**
     * When null, onStart loads nothing and tryShowRewardAd returns false.
     */
    public AdRewardController rewardController;
    public AppCompatTextView watchText;
    public AppCompatTextView watchAdText;
    public View watchAdButton;
    public AppCompatTextView floatingAdTicketCount;
    public View useAdTicketButton;
    public View watchButton;
    public ConstraintLayout removeAdLayout;
    public AppCompatImageView watchIcon;
    public AppCompatTextView floatingDiamondCount;
    public AppCompatImageView watchAdIcon;
    public View useDiamondButton;
    public AppCompatImageView loadingDone;
    /**
     * Created only when the ad-ticket flag is on and the task preview is "unlock_pics"; null for
     * any other preview.
     */
    public AdTicketViewModel adTicketViewModel;
    public View unlockAllButton;
    public AppCompatTextView removeAdOriginalPrice;
    public AppCompatImageView loadingProgress;
    public View unlockContainer;
    public AppCompatTextView countdownText;
    /**
     * Scoped to this fragment in onCreate; handlePurchase needs it set and calls
     * Strings.throwUninitialized if it is not.
     */
    public BillingViewModel billingViewModel;
    /**
     * Built in the constructor and final, so each dialog instance owns exactly one animator.
     */
    public final ValueAnimator progressAnimator;
    public AppCompatTextView consumeDiamondCount;
    public ViewGroup removeAdContainer;
    /**
     * Takes this dialog; it is started in onStart and cancelled in onStop, so it only runs while
     * the dialog is started.
     */
    public final CountdownTimer countdownTimer = new CountdownTimer(this);

    static {
        useLongTimeout = Analytics.getConfig().isAdFallbackEnabled();
        timeoutMillis = useLongTimeout ? 10000L : 5000L;
    }

    public UnlockRewardLoadingDialog() {
        // Animates a fraction from 0 to 1 exactly once over 800 ms, easing in and out.
        float[] values2 = {0.0f, 1.0f};
        ValueAnimator animator = ValueAnimator.ofFloat(values2);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(0);
        animator.setDuration(800L);
        // These holders are created fresh for each animator and handed to its listeners, so state
        // carries across animation frames within one dialog rather than being shared between
        // dialogs.
        final ProgressState lastPercent = new ProgressState();
        final ProgressState lastDotCount = new ProgressState();
        final ProgressState lastDiamondCount = new ProgressState();
        final ProgressState lastAdTicketCount = new ProgressState();
        final StateFlag iconRotated = new StateFlag();
        final StateFlag animationEnd = new StateFlag();
        // The end listener and the update listener receive the same animationEnd flag object,
        // which is how the two share that state.
        animator.addListener(new AnimatorEndListener(4, this, animationEnd));
        animator.addUpdateListener(new AnimatorUpdateListener(lastPercent, lastDotCount, this, lastDiamondCount, lastAdTicketCount, iconRotated, animationEnd));
        this.progressAnimator = animator;
    }

    /**
     * Tries the reward ad first; if that fails and the fallback is allowed, tries again
     * with the fallback flag set.
     */
    public static final boolean tryShowRewardAd(UnlockRewardLoadingDialog dialog, boolean enableDiamond) {
        AdRewardController controller = dialog.rewardController;
        boolean success = false;
        // A null controller falls to the fallback branch, and that branch also needs a non-null
        // controller, so a null controller always yields false.
        if (controller == null || !controller.tryShow(false)) {
            // The second attempt needs all three: isDiamondUnlockEnabled (task preview
            // "unlock_pics" plus the context config's fallback switch), the caller's
            // enableDiamond, and a controller. For example, with task preview
            // "get_hint_when_painting" a failed first try returns false without a retry.
            if (dialog.isDiamondUnlockEnabled() && enableDiamond && (dialog.rewardController != null && dialog.rewardController.tryShow(true))) {
                success = true;
            }
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Ends the loading phase. The countdown turns INVISIBLE (4) and keeps its space in the layout,
     * the spinner goes GONE (8) with its rotation cleared, and the done icon becomes VISIBLE (0).
     * The three loading views must already be bound by onViewCreated, or
     * Strings.throwUninitialized is called with the view's id name. The watch-ad and watch views
     * exist only in some layouts, so each is enabled only when present.
     */
    public static final void showLoadingDone(UnlockRewardLoadingDialog dialog) {
        AppCompatTextView appCompatTextView = dialog.countdownText;
        if (appCompatTextView == null) {
            Strings.throwUninitialized("tvLoadingCountdown");
            throw null;
        }
        appCompatTextView.setVisibility(4);
        AppCompatImageView appCompatImageView = dialog.loadingProgress;
        if (appCompatImageView == null) {
            Strings.throwUninitialized("ivLoadingProgress");
            throw null;
        }
        appCompatImageView.setVisibility(8);
        AppCompatImageView appCompatImageView2 = dialog.loadingProgress;
        if (appCompatImageView2 == null) {
            Strings.throwUninitialized("ivLoadingProgress");
            throw null;
        }
        appCompatImageView2.clearAnimation();
        AppCompatImageView appCompatImageView3 = dialog.loadingDone;
        if (appCompatImageView3 == null) {
            Strings.throwUninitialized("ivLoadingDone");
            throw null;
        }
        appCompatImageView3.setVisibility(0);
        View view = dialog.watchAdButton;
        if (view != null) {
            view.setEnabled(true);
        }
        View view2 = dialog.watchAdIcon;
        if (view2 != null) {
            view2.setEnabled(true);
        }
        View view3 = dialog.watchAdText;
        if (view3 != null) {
            view3.setEnabled(true);
        }
        View view4 = dialog.watchButton;
        if (view4 != null) {
            view4.setEnabled(true);
        }
        View view5 = dialog.watchIcon;
        if (view5 != null) {
            view5.setEnabled(true);
        }
        View view6 = dialog.watchText;
        if (view6 != null) {
            view6.setEnabled(true);
        }
    }

    /**
     * Reads the "task_preview" string argument, and returns null when there are no arguments or no
     * such key; a null preview later selects the default layout and no analytics event.
     */
    public final String getTaskPreview() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString("task_preview");
        }
        return null;
    }

    /**
     * Starts a purchase for the received product id and sku through billingViewModel. It does
     * nothing when the fragment has no activity, or when either value is null or empty, since
     * TextUtils.isEmpty treats both alike. billingViewModel must already have been created in
     * onCreate.
     */
    public final void handlePurchase(PurchaseInfo purchase) {
        String sku;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LogUtils.d("xw3", "notifySkuPurchased, purchase: " + purchase);
        String productId = purchase.productId;
        if (!TextUtils.isEmpty(productId)) {
            sku = purchase.sku;
            if (!TextUtils.isEmpty(sku)) {
                Strings.checkNotNull(productId);
                Strings.checkNotNull(sku);
                BillingViewModel billingViewModel = this.billingViewModel;
                if (billingViewModel != null) {
                    billingViewModel.launchPurchase(activity, productId, sku);
                } else {
                    Strings.throwUninitialized("billingViewModel");
                    throw null;
                }
            }
        }
    }

    /**
     * True only when the task preview is "unlock_pics" and the per-context config reports its
     * fallback switch on; any other preview returns false without reading the config.
     */
    public final boolean isDiamondUnlockEnabled() {
        if (!Strings.areEqual(getTaskPreview(), "unlock_pics")) {
            return false;
        }
        return Analytics.forContext(getContext()).isAdFallbackEnabled();
    }

    /**
     * Maps the task preview to an event name and value key: "unlock_pics" logs
     * "RewardVideo_Window_onClick" with key "btn", and "get_hint_when_painting" logs
     * "PaintingTaskActivity_HintWindow_onClick" with key "btn_text". For example, preview
     * "hint_store" leaves the name empty, so nothing is logged.
     */
    public final void trackButtonClick(String buttonName) {
        String string = getTaskPreview();
        String eventName = Strings.areEqual(string, "unlock_pics") ? "RewardVideo_Window_onClick" : Strings.areEqual(string, "get_hint_when_painting") ? "PaintingTaskActivity_HintWindow_onClick" : "";
        String eventValueTag = "";
        String string2 = getTaskPreview();
        if (Strings.areEqual(string2, "unlock_pics")) {
            eventValueTag = "btn";
        } else if (Strings.areEqual(string2, "get_hint_when_painting")) {
            eventValueTag = "btn_text";
        }
        if (!TextUtils.isEmpty(eventName)) {
            String buttonValue = buttonName;
            Analytics.logEvent(eventValueTag, buttonValue, eventName);
        }
    }

    /**
     * Logs the window event with a "result" of "success" or "fail". As in trackButtonClick, only
     * the "unlock_pics" and "get_hint_when_painting" previews have an event name, so any other
     * preview logs nothing.
     */
    public final void trackWindowResult(boolean success) {
        String string = getTaskPreview();
        String eventName = Strings.areEqual(string, "unlock_pics") ? "RewardVideo_Window_show" : Strings.areEqual(string, "get_hint_when_painting") ? "PaintingTaskActivity_HintWindow_onCreate" : "";
        if (!TextUtils.isEmpty(eventName)) {
            String eventName2 = eventName;
            Bundle logBundle = new Bundle();
            logBundle.putString("result", success ? "success" : "fail");
            Analytics.logEvent(logBundle, eventName2);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an activity it returns before creating any view model, so billingViewModel stays
        // null for later calls.
        if (activity == null) {
            return;
        }
        if (Strings.areEqual(getTaskPreview(), "unlock_pics")) {
            // Style 1 is DialogFragment.STYLE_NO_TITLE, paired with the transparent theme. It must
            // be set before the dialog is created, and it is set for the unlock preview only.
            setStyle(1, R.style.TransparentTheme);
            Analytics.logEvent("RewardVideo_Window_onCreate");
        }
        initDialog();
        Boolean iabDiamond = RemoteFeatureFlags.iabDiamond;
        Strings.checkNotNullExpression(iabDiamond, "iabDiamond");
        if (iabDiamond.booleanValue()) {
            // Scoped to the activity, so other fragments of the same activity get the same
            // instance and the same diamond data.
            DiamondViewModel diamondViewModel = new ViewModelProvider(activity).get(DiamondViewModel.class);
            this.diamondViewModel = diamondViewModel;
            ObserverCallback diamondCallback = new ObserverCallback(this, 0);
            LiveDataObserver diamondObserver = new LiveDataObserver(22, diamondCallback);
            // The observers use this fragment as lifecycle owner, so they are removed when it is
            // destroyed. Each source gets its own ObserverCallback index: 0 for diamonds, 1 for ad
            // tickets, 2 for purchases and 3 for billing state.
            diamondViewModel.diamondInfo.observe(this, diamondObserver);
        }
        Boolean enableAdTicket = RemoteFeatureFlags.enableAdTicket;
        Strings.checkNotNullExpression(enableAdTicket, "enableAdTicket");
        // Ad tickets need both the remote flag and the unlock preview; under any other preview
        // adTicketViewModel stays null.
        if (enableAdTicket.booleanValue() && Strings.areEqual(getTaskPreview(), "unlock_pics")) {
            Application application = activity.getApplication();
            Strings.checkNotNullExpression(application, "parentActivity.application");
            // Built with the application-bound factory and scoped to the activity, so the ticket
            // count is shared with other screens of that activity.
            ViewModelProvider.AndroidViewModelFactory adTicketViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
            AdTicketViewModel adTicketViewModel = new ViewModelProvider(activity, adTicketViewModelFactory).get(AdTicketViewModel.class);
            this.adTicketViewModel = adTicketViewModel;
            ObserverCallback ticketCallback = new ObserverCallback(this, 1);
            LiveDataObserver ticketObserver = new LiveDataObserver(22, ticketCallback);
            adTicketViewModel.adTicketCount.observe(this, ticketObserver);
        }
        // Scoped to this fragment, unlike the diamond and ad-ticket models, so its lifetime
        // follows this dialog rather than the activity.
        BillingViewModel viewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        this.billingViewModel = viewModel;
        LiveData liveData = viewModel.purchases;
        ObserverCallback purchaseCallback = new ObserverCallback(this, 2);
        liveData.observe(this, new LiveDataObserver(22, purchaseCallback));
        BillingViewModel billingViewModel = this.billingViewModel;
        if (billingViewModel == null) {
            Strings.throwUninitialized("billingViewModel");
            throw null;
        }
        LiveData liveData2 = billingViewModel.billingState;
        ObserverCallback stateCallback = new ObserverCallback(this, 3);
        liveData2.observe(this, new LiveDataObserver(22, stateCallback));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Strings.checkNotNullParameter(inflater, "inflater");
        String string = getTaskPreview();
        int layoutId;
        // "edge_first" has its own layout, and "get_hint_when_painting" and "hint_store" share the
        // hint layout. "unlock_pics" uses the diamond layout only when iabDiamond is on. Null or
        // any other value falls back to the plain unlock layout.
        if (string != null) {
            switch (string) {
                case "edge_first":
                    layoutId = R.layout.dialog_reward_loading_edge_first;
                    break;
                case "get_hint_when_painting":
                    layoutId = R.layout.dialog_reward_loading_hint;
                    break;
                case "unlock_pics": {
                    Boolean iabDiamond = RemoteFeatureFlags.iabDiamond;
                    Strings.checkNotNullExpression(iabDiamond, "iabDiamond");
                    layoutId = iabDiamond.booleanValue()
                            ? R.layout.dialog_reward_loading_unlock_support_diamond : R.layout.dialog_reward_loading_unlock;
                    break;
                }
                case "hint_store":
                    layoutId = R.layout.dialog_reward_loading_hint;
                    break;
                default:
                    layoutId = R.layout.dialog_reward_loading_unlock;
                    break;
            }
        } else {
            layoutId = R.layout.dialog_reward_loading_unlock;
        }
        View inflate = inflater.inflate(layoutId, container);
        Dialog dialog = getDialog();
        // The window is passed to FullScreenHelper only when both the dialog and its window exist
        // at this point.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                FullScreenHelper.apply(0, window, 1);
            }
        }
        return inflate;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Strings.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Cleared after the base dismissal so that the static flag mirrors the true value set in
        // show.
        isShowing = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AdRewardController adRewardController = this.rewardController;
        if (adRewardController != null) {
            // Only starts the load; showing happens later through tryShowRewardAd. This is
            // skipped when no controller is set.
            adRewardController.load(false);
        }
        this.countdownTimer.start();
        // The pivot is the view's centre (type 1 is RELATIVE_TO_SELF, at 0.5 and 0.5). One full
        // turn takes 10 s at constant speed, and with no repeat count set it runs once.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(10000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // loadingProgress is bound in onViewCreated, which runs before onStart. If onViewCreated
        // returned early for lack of an activity, this reaches Strings.throwUninitialized.
        AppCompatImageView appCompatImageView = this.loadingProgress;
        if (appCompatImageView != null) {
            appCompatImageView.startAnimation(rotateAnimation);
        } else {
            Strings.throwUninitialized("ivLoadingProgress");
            throw null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancelling here pairs with the start in onStart, and clearing the animation lets the
        // next onStart begin a new rotation.
        this.countdownTimer.cancel();
        AppCompatImageView appCompatImageView = this.loadingProgress;
        if (appCompatImageView != null) {
            appCompatImageView.clearAnimation();
        } else {
            Strings.throwUninitialized("ivLoadingProgress");
            throw null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Strings.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Resources resources = getResources();
        Strings.checkNotNullExpression(resources, "resources");
        // Views looked up by name through ResourceUtil exist only in some layouts, and each result
        // is null-checked before use. The three loading views below use findViewById and are
        // checked non-null, because onStart, onStop and showLoadingDone require them.
        this.unlockContainer = ResourceUtil.findViewByName(activity, resources, "cl_unlock_container", "id", view);
        View findViewById = view.findViewById(R.id.tv_loading_countdown);
        Strings.checkNotNullExpression(findViewById, "view.findViewById(R.id.tv_loading_countdown)");
        this.countdownText = (AppCompatTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.iv_loading_countdown_progress);
        Strings.checkNotNullExpression(findViewById2, "view.findViewById(R.id.i…ading_countdown_progress)");
        this.loadingProgress = (AppCompatImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_loading_done);
        Strings.checkNotNullExpression(findViewById3, "view.findViewById(R.id.iv_loading_done)");
        this.loadingDone = (AppCompatImageView) findViewById3;
        this.titleText = (AppCompatTextView) view.findViewById(R.id.tv_title);
        Resources resources2 = getResources();
        Strings.checkNotNullExpression(resources2, "resources");
        AppCompatTextView adTicketTitle = (AppCompatTextView) ResourceUtil.findViewByName(activity, resources2, "tv_ad_ticket_title", "id", view);
        View findViewById4 = view.findViewById(R.id.iv_close);
        Strings.checkNotNullExpression(findViewById4, "view.findViewById(R.id.iv_close)");
        ((AppCompatImageView) findViewById4).setOnClickListener(new ClickListener(this, 0));
        // Each click target gets its own ClickListener index: 0 close, 1 watch ad, 2 unlock all, 3
        // use diamond, 4 watch, 5 use ad ticket, 6 remove-ad button and 7 remove-ad price.
        this.watchAdButton = view.findViewById(R.id.cl_watch_ad);
        View view2 = this.watchAdButton;
        if (view2 != null) {
            view2.setOnClickListener(new ClickListener(this, 1));
        }
        this.watchAdIcon = (AppCompatImageView) view.findViewById(R.id.iv_watch_ad);
        this.watchAdText = (AppCompatTextView) view.findViewById(R.id.tv_watch_ad);
        this.unlockAllButton = view.findViewById(R.id.cl_unlock_all);
        View view3 = this.unlockAllButton;
        if (view3 != null) {
            view3.setOnClickListener(new ClickListener(this, 2));
        }
        this.useDiamondButton = view.findViewById(R.id.cl_use_diamond);
        View view4 = this.useDiamondButton;
        if (view4 != null) {
            view4.setOnClickListener(new ClickListener(this, 3));
        }
        AppCompatTextView tvUseDiamondCount = (AppCompatTextView) view.findViewById(R.id.tv_use_diamond_count);
        if (tvUseDiamondCount != null) {
            // Fills the label through the string resource's format argument with
            // DiamondConfig.unlockCost.
            tvUseDiamondCount.setText(getString(R.string.watch_ad_to_unlock_dialog_button_diamond_count, Integer.valueOf(DiamondConfig.unlockCost)));
        }
        this.watchButton = view.findViewById(R.id.cl_watch);
        View view5 = this.watchButton;
        if (view5 != null) {
            view5.setOnClickListener(new ClickListener(this, 4));
        }
        this.watchIcon = (AppCompatImageView) view.findViewById(R.id.iv_watch);
        this.watchText = (AppCompatTextView) view.findViewById(R.id.tv_watch);
        this.floatingDiamondCount = (AppCompatTextView) view.findViewById(R.id.tv_floating_diamond_count);
        this.consumeDiamondCount = (AppCompatTextView) view.findViewById(R.id.tv_consume_diamond_count);
        AppCompatTextView consumeDiamondCount = this.consumeDiamondCount;
        if (consumeDiamondCount != null) {
            // Shows the cost as a negative amount; for example, a cost of 20 reads "-20".
            consumeDiamondCount.setText("-" + DiamondConfig.unlockCost);
        }
        Resources resources3 = getResources();
        Strings.checkNotNullExpression(resources3, "resources");
        this.floatingAdTicketCount = (AppCompatTextView) ResourceUtil.findViewByName(activity, resources3, "tv_floating_ad_ticket_count", "id", view);
        Resources resources4 = getResources();
        Strings.checkNotNullExpression(resources4, "resources");
        this.useAdTicketButton = ResourceUtil.findViewByName(activity, resources4, "cl_use_ad_ticket", "id", view);
        View view6 = this.useAdTicketButton;
        if (view6 != null) {
            view6.setOnClickListener(new ClickListener(this, 5));
        }
        this.removeAdContainer = (ViewGroup) view.findViewById(R.id.card_remove_ad_container);
        Resources resources5 = getResources();
        Strings.checkNotNullExpression(resources5, "resources");
        this.removeAdLayout = (ConstraintLayout) ResourceUtil.findViewByName(activity, resources5, "cl_remove_ad", "id", view);
        AppCompatImageView ivVip = (AppCompatImageView) view.findViewById(R.id.iv_vip);
        Resources resources6 = getResources();
        Strings.checkNotNullExpression(resources6, "resources");
        ConstraintLayout removeAdButton = (ConstraintLayout) ResourceUtil.findViewByName(activity, resources6, "cl_remove_ad_button", "id", view);
        if (removeAdButton != null) {
            removeAdButton.setOnClickListener(new ClickListener(this, 6));
        }
        AppCompatTextView removeAdPrice = (AppCompatTextView) view.findViewById(R.id.tv_remove_ad_price);
        if (removeAdPrice != null) {
            removeAdPrice.setOnClickListener(new ClickListener(this, 7));
        }
        Resources resources7 = getResources();
        Strings.checkNotNullExpression(resources7, "resources");
        this.removeAdOriginalPrice = (AppCompatTextView) ResourceUtil.findViewByName(activity, resources7, "tv_remove_ad_original_price", "id", view);
        Boolean iabDiamond = RemoteFeatureFlags.iabDiamond;
        Strings.checkNotNullExpression(iabDiamond, "iabDiamond");
        // With iabDiamond on, the config's new unlock style hides the diamond button and the
        // floating count and logs type "new", while the old style shows them and logs type "old".
        // With iabDiamond off, both are hidden and the IAB flags decide the remove-ad views
        // instead.
        if (iabDiamond.booleanValue()) {
            if (Analytics.getConfig().isNewUnlockStyle()) {
                View view7 = this.useDiamondButton;
                if (view7 != null) {
                    view7.setVisibility(8);
                }
                View view8 = this.floatingDiamondCount;
                if (view8 != null) {
                    view8.setVisibility(8);
                }
                Analytics.logEvent("type", "new", "RewardVideo_Window_onCreate");
            } else {
                View view9 = this.useDiamondButton;
                if (view9 != null) {
                    view9.setVisibility(0);
                }
                View view10 = this.floatingDiamondCount;
                if (view10 != null) {
                    view10.setVisibility(0);
                }
                Analytics.logEvent("type", "old", "RewardVideo_Window_onCreate");
            }
        } else {
            View view11 = this.useDiamondButton;
            if (view11 != null) {
                view11.setVisibility(8);
            }
            View view12 = this.floatingDiamondCount;
            if (view12 != null) {
                view12.setVisibility(8);
            }
            ViewGroup viewGroup2 = this.removeAdContainer;
            if (viewGroup2 != null) {
                // The container is VISIBLE only when IAB is not disabled and the new event tab is
                // off. For example, disableIAB false with enableNewEventTab true hides the
                // container, while removeAdLayout below stays VISIBLE.
                Boolean disableIAB = RemoteFeatureFlags.disableIAB;
                Strings.checkNotNullExpression(disableIAB, "disableIAB");
                int visibility;
                if (!disableIAB.booleanValue()) {
                    Boolean eventFlag = RemoteFeatureFlags.enableNewEventTab;
                    Strings.checkNotNullExpression(eventFlag, "enableNewEventTab");
                    visibility = !eventFlag.booleanValue() ? 0 : 8;
                } else {
                    visibility = 8;
                }
                viewGroup2.setVisibility(visibility);
            }
            View view13 = this.removeAdLayout;
            if (view13 != null) {
                Boolean disableIAB2 = RemoteFeatureFlags.disableIAB;
                Strings.checkNotNullExpression(disableIAB2, "disableIAB");
                view13.setVisibility(disableIAB2.booleanValue() ? 8 : 0);
            }
        }
        // Without the diamond option the watch-ad button is shown in its standalone style.
        View view14 = this.useDiamondButton;
        // This runs after the visibility choices above. A layout with no diamond button (null)
        // keeps the default watch-ad style; only a present but GONE button switches it.
        if (view14 != null && view14.getVisibility() == 8) {
            View view16 = this.watchAdButton;
            if (view16 != null) {
                view16.setBackgroundResource(R.drawable.bg_unlock_reward_loading_dialog_watch_ad_button_standalone_bg);
            }
            AppCompatImageView appCompatImageView = this.watchAdIcon;
            if (appCompatImageView != null) {
                appCompatImageView.setImageResource(R.drawable.img_video_light);
            }
            AppCompatTextView appCompatTextView4 = this.watchAdText;
            if (appCompatTextView4 != null) {
                appCompatTextView4.setTextColor(ContextCompat.getColorStateList(activity, R.color.reward_loading_dialog_watch_ad_standalone_text_color));
            }
        }
        // Ad-ticket views are set up only when the stored ticket count is above 0 (default 0), the
        // ad-ticket flag is on and the preview is "unlock_pics". The runnables are queued with
        // post, so they run on the UI thread after this method returns.
        if (PaintingTaskManager.getIntPref(activity, 0, "prefAdTicketCount") > 0 && RemoteFeatureFlags.enableAdTicket && Strings.areEqual(getTaskPreview(), "unlock_pics")) {
            View view18 = this.watchAdButton;
            if (view18 != null) {
                view18.post(new PostRunnable(this, 0));
            }
            View view19 = this.useAdTicketButton;
            if (view19 != null) {
                view19.post(new PostRunnable(this, 1));
            }
        }
        Boolean enableSkin = RemoteFeatureFlags.enableSkin;
        Strings.checkNotNullExpression(enableSkin, "enableSkin");
        // The skin is applied last, after all views above are bound and their visibility is set.
        if (enableSkin.booleanValue()) {
            SkinHelper.instance.apply();
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        Strings.checkNotNullParameter(manager, "manager");
        super.show(manager, tag);
        // Set after the base show returns; onDismiss clears it again.
        isShowing = true;
    }
}
