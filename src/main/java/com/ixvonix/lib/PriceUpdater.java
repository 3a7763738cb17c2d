/*
 * Fills the price labels of one of four store screens once product prices arrive. A PriceUpdater
 * is built with a store activity and a mode number. onPriceLoaded uses the mode to cast that
 * activity to its concrete class, then walks the map of product id to ProductPriceInfo and writes
 * the price of each id that screen knows into its TextViews. Most ids get the store's ready-made
 * formatted price, while discount ids rebuild the label from micros and currency code, truncated
 * to two decimals, and some also derive a per-day price or a shown original price. In the last
 * mode, the static StoreActivityBase.discountPriceEnabled flag picks between these paths.
 */
package com.ixvonix.lib;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.coloring.book.paint.by.number.R;
import com.norsalix.art.activity.BaseStoreActivity;
import com.norsalix.art.activity.EventPropsStoreActivity;
import com.norsalix.art.activity.EventStoreActivity;
import com.norsalix.art.activity.HalloweenPromotionActivity;
import com.norsalix.art.activity.HalloweenPromotionStoreActivity;
import com.norsalix.art.activity.StoreActivityBase;
import com.norsalix.art.view.RobotoMediumTextView;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as a BaseStoreActivity.OnPriceLoadedListener and does all its work in onPriceLoaded. It
 * keeps no state beyond its two final fields, so the same instance can handle repeated price loads
 * for its screen.
 */
public final class PriceUpdater implements BaseStoreActivity.OnPriceLoadedListener {
    /**
     * Selects the branch in onPriceLoaded. 0, 1 and 2 each pick one activity class, and every
     * other value, negative ones included, falls to the default branch for
     * HalloweenPromotionStoreActivity.
     */
    public final int mode;
    /**
     * The activity whose views receive the prices. It is read and cast on every call, so it must
     * stay the class that mode names for as long as this listener is used.
     */
    public final StoreActivityBase target;

    /**
     * mode must match the concrete class of storeActivityBase, as listed in onPriceLoaded. A
     * mismatch fails with ClassCastException when prices are applied, not here.
     */
    public PriceUpdater(StoreActivityBase storeActivityBase, int mode)
    {
        this.mode = mode;
        this.target = storeActivityBase;
    }

    // Writes the loaded product prices into the views of the store activity selected by mode.
    public final void onPriceLoaded(HashMap map) {
        // Keys must be String product ids and values ProductPriceInfo, or the casts below throw
        // ClassCastException. Entries come in HashMap order, which is unspecified. Product ids not
        // handled by the current mode are ignored.
        int mode = this.mode;
        // Each branch below casts this target once, before its loop. Every branch ends in return,
        // so exactly one branch handles a call.
        StoreActivityBase target = this.target;
        // Inside the loops, continue moves to the next map entry. An id that no case matches
        // leaves the screen unchanged, and an empty map updates nothing, although the cast still
        // runs.
        switch (mode) {
            case 0: {
                Strings.checkNotNullParameter(map, "map");
                // The cast runs before the loop, so a target of another class throws
                // ClassCastException even when the map is empty.
                EventPropsStoreActivity activity = (EventPropsStoreActivity) target;
                // If an entry throws because a binding or field is unset, the entries after it in
                // HashMap order are not applied. The labels already written keep their new text.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    ProductPriceInfo value = (ProductPriceInfo) entry.getValue();
                    // Switching on key.hashCode narrows the key to one candidate id, and the
                    // equals check inside each case confirms the exact id. Another string that
                    // shares the hash skips to the next entry.
                    switch (key.hashCode()) {
                        case -1714793447: {
                            if (!key.equals("9.99usd_unlimitedhints") || !Strings.areEqual(key, "9.99usd_unlimitedhints")) {
                                continue;
                            }
                            // binding is read again for each entry. When it is null, the helper is
                            // called and throw null follows, so this path ends with an exception
                            // instead of writing to a missing view.
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) binding.unlimitedHintsItem.findViewById(R.id.tv_action)).setText(value.getFormattedPrice());
                            continue;
                        }
                        case -1280260466: {
                            if (!key.equals("5.99_10cardevents")) {
                                continue;
                            }
                            // The price goes into the tv_action view found by id inside the
                            // 10-card-events item. A missing view there gives
                            // NullPointerException, and a view of another type gives
                            // ClassCastException.
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) binding.cardEvents10Item.findViewById(R.id.tv_action)).setText(value.getFormattedPrice());
                            continue;
                        }
                        case -1190269042: {
                            if (!key.equals("19.99_unlock_all_event_pics")) {
                                continue;
                            }
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Here the binding exposes the price TextView directly, so no lookup
                            // by id is needed.
                            binding.unlockAllEventPicsPrice.setText(value.getFormattedPrice());
                            continue;
                        }
                        case -850024018: {
                            if (!key.equals("9.99usd_month_discount")) {
                                continue;
                            }
                            // The monthly discount label is rebuilt from micros instead of using
                            // getFormattedPrice, and a missing micros value counts as 0.
                            Long micros = value.getPriceAmountMicros();
                            float price;
                            if (micros != null) {
                                // Micros are millionths of the currency unit, so 1,234,567 micros
                                // becomes 1.234567.
                                price = micros.longValue() / 1E06F;
                            } else {
                                price = 0.0F;
                            }
                            // Truncate to two decimals
                            if (price > 0.1) {
                                // Multiplying by 100 and casting to int drops everything past the
                                // second decimal without rounding. For example, 1.234567 gives 123
                                // and then 1.23. Values of 0.1 and below, including 0, skip this
                                // step and are formatted unchanged.
                                price = (int) (price * 100) / 100.0F;
                            }
                            PriceFormatter priceFormatter = activity.priceFormatter.getValue();
                            String currencyCode = value.getPriceCurrencyCode();
                            // A null currency code becomes an empty string, so
                            // PriceFormatter.format always gets a non-null code.
                            if (currencyCode == null) {
                                currencyCode = "";
                            }
                            // The same formatted string goes into both the normal and the selected
                            // price view of the monthly plan, so both states of the plan card show
                            // identical text.
                            String formattedPrice = PriceFormatter.format(price, currencyCode);
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) binding.monthlyPlan.priceNormal).setText(formattedPrice);
                            EventStoreBinding binding1 = activity.binding;
                            if (binding1 == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((RobotoMediumTextView) binding1.monthlyPlan.priceSelected).setText(formattedPrice);
                            String currency = value.getPriceCurrencyCode();
                            if (currency == null) {
                                currency = "";
                            }
                            Strings.checkNotNullExpressionValue(new StringBuilder(currency).append(price).toString(),
                                    "StringBuilder(productDet\u2026.append(price).toString()");
                            activity.getClass();
                            // mSelectedPlan must be set before prices load. When it is null, this
                            // branch throws after both monthly labels have already been written.
                            SubscriptionPlan selectedPlan = activity.mSelectedPlan;
                            if (selectedPlan == null) {
                                Strings.throwUninitializedPropertyAccessException("mSelectedPlan");
                                throw null;
                            }
                            Strings.areEqual(selectedPlan.productId, "9.99usd_month_discount");
                            continue;
                        }
                        case -566559428: {
                            if (!key.equals("6.99_remove_ads")) {
                                continue;
                            }
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.removeAdsPrice.setText(value.getFormattedPrice());
                            continue;
                        }
                        case 24671904: {
                            if (!key.equals("59.99usd_year_discount")) {
                                continue;
                            }
                            // The yearly discount follows the monthly steps. Micros become units,
                            // prices above 0.1 are truncated to two decimals, the price is
                            // formatted with the code or an empty one, and the result fills both
                            // yearly plan labels.
                            Long micros = value.getPriceAmountMicros();
                            float price;
                            if (micros != null) {
                                price = micros.longValue() / 1E06F;
                            } else {
                                price = 0.0F;
                            }
                            // Truncate to two decimals
                            if (price > 0.1) {
                                float scale = 100;
                                // A scale of 100 keeps two decimals. For example, 59.991 gives
                                // (int) 5999.1, which is 5999, and then 59.99.
                                price = (int) (price * scale) / scale;
                            }
                            PriceFormatter priceFormatter = activity.priceFormatter.getValue();
                            String currencyCode = value.getPriceCurrencyCode();
                            if (currencyCode == null) {
                                currencyCode = "";
                            }
                            String formattedPrice = PriceFormatter.format(price, currencyCode);
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.yearlyPlan.priceNormal.setText(formattedPrice);
                            EventStoreBinding binding1 = activity.binding;
                            if (binding1 == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding1.yearlyPlan.priceSelected.setText(formattedPrice);
                            String currency = value.getPriceCurrencyCode();
                            if (currency == null) {
                                currency = "";
                            }
                            Strings.checkNotNullExpressionValue(new StringBuilder(currency).append(price).toString(),
                                    "StringBuilder(productDet\u2026.append(price).toString()");
                            activity.getClass();
                            // As in the monthly case, a missing selected plan throws only after
                            // the yearly labels are set.
                            SubscriptionPlan selectedPlan = activity.mSelectedPlan;
                            if (selectedPlan == null) {
                                Strings.throwUninitializedPropertyAccessException("mSelectedPlan");
                                throw null;
                            }
                            Strings.areEqual(selectedPlan.productId, "59.99usd_year_discount");
                            continue;
                        }
                        case 354341902: {
                            if (!key.equals("9.99_50cardevents")) {
                                continue;
                            }
                            // The 50-card-events item gets the same tv_action lookup as the other
                            // item views, with the same failure on a missing or differently typed
                            // view.
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) binding.cardEvents50Item.findViewById(R.id.tv_action)).setText(value.getFormattedPrice());
                            continue;
                        }
                        case 1454437749: {
                            if (!key.equals("1.99usd_12hints")) {
                                continue;
                            }
                            // 1.99usd_12hints is also handled in the default branch, where a null
                            // label is skipped instead of throwing.
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) binding.hints12Item.findViewById(R.id.tv_action)).setText(value.getFormattedPrice());
                            continue;
                        }
                        case 1669762873: {
                            if (!key.equals("2.99_3cardevents")) {
                                continue;
                            }
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) binding.cardEvents3Item.findViewById(R.id.tv_action)).setText(value.getFormattedPrice());
                            continue;
                        }
                        case 2026865025: {
                            if (!key.equals("5.99_100hints")) {
                                continue;
                            }
                            // This is the last id case. Keys that match none of the labels reach
                            // default and leave the screen untouched.
                            EventStoreBinding binding = activity.binding;
                            if (binding == null) {
                                Strings.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) binding.hints100Item.findViewById(R.id.tv_action)).setText(value.getFormattedPrice());
                            continue;
                        }
                        default:
                            continue;
                    }
                }
                return;
            }
            case 1: {
                Strings.checkNotNullParameter(map, "map");
                // This branch compares ids directly with Strings.areEqual instead of switching on
                // hash codes. It handles only the weekly and monthly subscription ids.
                EventStoreActivity activity = (EventStoreActivity) target;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    ProductPriceInfo value = (ProductPriceInfo) entry.getValue();
                    if (Strings.areEqual(key, "6.99_weekly_subscribe")) {
                        // Each TextView field is checked for null and skipped when unset, so a
                        // missing view never throws in this mode, unlike the binding checks of
                        // mode 0.
                        TextView weeklyNormal = activity.tvWeeklyPriceNormal;
                        if (weeklyNormal != null) {
                            String price = value.getFormattedPrice();
                            // A null formatted price is shown as an empty string instead of being
                            // passed to setText.
                            if (price == null) {
                                price = "";
                            }
                            weeklyNormal.setText(price);
                        }
                        TextView weeklySelected = activity.tvWeeklyPriceSelected;
                        // When the selected view is missing, continue skips it. The normal view
                        // was already handled on its own just above.
                        if (weeklySelected == null) {
                            continue;
                        }
                        String price = value.getFormattedPrice();
                        if (price == null) {
                            price = "";
                        }
                        weeklySelected.setText(price);
                        continue;
                    }
                    // Monthly follows the weekly pattern. Any other key reaches the end of the
                    // loop body without effect.
                    if (Strings.areEqual(key, "9.99usd_month_discount")) {
                        TextView monthlyNormal = activity.tvMonthlyPriceNormal;
                        if (monthlyNormal != null) {
                            String price = value.getFormattedPrice();
                            if (price == null) {
                                price = "";
                            }
                            monthlyNormal.setText(price);
                        }
                        TextView monthlySelected = activity.tvMonthlyPriceSelected;
                        if (monthlySelected == null) {
                            continue;
                        }
                        String price = value.getFormattedPrice();
                        if (price == null) {
                            price = "";
                        }
                        monthlySelected.setText(price);
                    }
                }
                return;
            }
            case 2: {
                Strings.checkNotNullParameter(map, "map");
                // HalloweenPromotionActivity keeps its price views as fields. Most of them must be
                // set, and a missing one ends the call with an exception after the views before it
                // are written. The 12.99usd_month labels are instead skipped when null.
                HalloweenPromotionActivity activity = (HalloweenPromotionActivity) target;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    ProductPriceInfo value = (ProductPriceInfo) entry.getValue();
                    switch (key.hashCode()) {
                        case -1506692057: {
                            if (!key.equals("4.99usd_week")) {
                                continue;
                            }
                            // The weekly price goes into the normal and the selected label. The
                            // selected label is checked only after the normal one is written.
                            TextView view = activity.tvWeeklyPlanPriceNormal;
                            if (view == null) {
                                Strings.throwUninitializedPropertyAccessException("tvWeeklyPlanPriceNormal");
                                throw null;
                            }
                            // getFormattedPrice is passed straight to setText here, without the
                            // null-to-empty step that mode 1 uses.
                            view.setText(value.getFormattedPrice());
                            TextView view1 = activity.tvWeeklyPlanPriceSelected;
                            if (view1 == null) {
                                Strings.throwUninitializedPropertyAccessException("tvWeeklyPlanPriceSelected");
                                throw null;
                            }
                            view1.setText(value.getFormattedPrice());
                            continue;
                        }
                        case -850024018: {
                            if (!key.equals("9.99usd_month_discount")) {
                                continue;
                            }
                            TextView view = activity.tvMonthlyPlanPriceNormal;
                            if (view == null) {
                                Strings.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceNormal");
                                throw null;
                            }
                            view.setText(value.getFormattedPrice());
                            TextView view1 = activity.tvMonthlyPlanPriceSelected;
                            if (view1 == null) {
                                Strings.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceSelected");
                                throw null;
                            }
                            view1.setText(value.getFormattedPrice());
                            if (value.getPriceAmountMicros() != null) {
                                Object[] args = new Object[1];
                                Long micros = value.getPriceAmountMicros();
                                Strings.checkNotNull(micros);
                                args[0] = micros / 1000000L / 30.0;
                                Strings.checkNotNullExpressionValue(String.format("%.2f", Arrays.copyOf(args, 1)), "format(...)");
                            }
                            continue;
                        }
                        case -566559428: {
                            key.equals("6.99_remove_ads");
                            continue;
                        }
                        case -111918205: {
                            if (!key.equals("89.99usd_year")) {
                                continue;
                            }
                            // The original yearly label is the formatted price followed by the
                            // yearly string. The format is %s%s, so the two are joined with
                            // nothing between them.
                            String text = String.format("%s%s", Arrays.copyOf(new Object[]{value.getFormattedPrice(), activity.getString(R.string.yearly)}, 2));
                            TextView view = activity.tvYearlyPlanOriginalPriceNormal;
                            if (view == null) {
                                Strings.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceNormal");
                                throw null;
                            }
                            view.setText(text);
                            TextView view1 = activity.tvYearlyPlanOriginalPriceSelected;
                            if (view1 == null) {
                                Strings.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceSelected");
                                throw null;
                            }
                            view1.setText(text);
                            continue;
                        }
                        case 24671904: {
                            if (!key.equals("59.99usd_year_discount")) {
                                continue;
                            }
                            // The discounted yearly price fills both plan labels and is also the
                            // argument of the subscribe button description. All three views must
                            // be set, or the branch throws at the first missing one.
                            TextView view = activity.tvYearlyPlanPriceNormal;
                            if (view == null) {
                                Strings.throwUninitializedPropertyAccessException("tvYearlyPlanPriceNormal");
                                throw null;
                            }
                            view.setText(value.getFormattedPrice());
                            TextView view1 = activity.tvYearlyPlanPriceSelected;
                            if (view1 == null) {
                                Strings.throwUninitializedPropertyAccessException("tvYearlyPlanPriceSelected");
                                throw null;
                            }
                            view1.setText(value.getFormattedPrice());
                            TextView view2 = activity.tvSubscribeBtnDescription;
                            if (view2 == null) {
                                Strings.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                                throw null;
                            }
                            // getString formats the promotion description resource with the
                            // formatted price as its single argument.
                            view2.setText(activity.getString(R.string.christmas_promotion_store_btn_subscribe_description,
                                    value.getFormattedPrice()));
                            continue;
                        }
                        case 458421082: {
                            key.equals("5.99usd_removeads");
                            continue;
                        }
                        case 1355096830: {
                            if (!key.equals("39.99usd_year")) {
                                continue;
                            }
                            // 39.99usd_year drives its own pair of yearly labels, separate from
                            // the pair written for 59.99usd_year_discount.
                            TextView view = activity.tvYearlyPlanHalloweenPriceNormal;
                            if (view == null) {
                                Strings.throwUninitializedPropertyAccessException("tvYearlyPlanHalloweenPriceNormal");
                                throw null;
                            }
                            view.setText(value.getFormattedPrice());
                            TextView view1 = activity.tvYearlyPlanHalloweenPriceSelected;
                            if (view1 == null) {
                                Strings.throwUninitializedPropertyAccessException("tvYearlyPlanHalloweenPriceSelected");
                                throw null;
                            }
                            view1.setText(value.getFormattedPrice());
                            continue;
                        }
                        case 2112495386: {
                            if (!key.equals("12.99usd_month")) {
                                continue;
                            }
                            // Built like the original yearly label, from the formatted price plus
                            // the monthly string. Unlike most labels in this mode, both views here
                            // are optional and skipped when null.
                            String text = String.format("%s%s", Arrays.copyOf(new Object[]{value.getFormattedPrice(), activity.getString(R.string.monthly)}, 2));
                            TextView view = activity.tvMonthlyPlanOriginalPriceNormal;
                            if (view != null) {
                                view.setText(text);
                            }
                            TextView view1 = activity.tvMonthlyPlanOriginalPriceSelected;
                            if (view1 == null) {
                                continue;
                            }
                            view1.setText(text);
                            continue;
                        }
                        default:
                            continue;
                    }
                }
                return;
            }
            default: {
                Strings.checkNotNullParameter(map, "map");
                // Handles every mode other than 0, 1 and 2. Several ids here depend on
                // StoreActivityBase.discountPriceEnabled, and four unlimited-hints ids use break
                // instead of continue so that they reach the shared block after the switch.
                HalloweenPromotionStoreActivity activity = (HalloweenPromotionStoreActivity) target;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    ProductPriceInfo value = (ProductPriceInfo) entry.getValue();
                    switch (key.hashCode()) {
                        case -1907500481: {
                            if (!key.equals("5.99usd_50hints")) {
                                continue;
                            }
                            // mHintsPlan50Price is required, and a null field throws. The 12-hints
                            // label further down is optional instead.
                            TextView hintsPlan50Price = activity.mHintsPlan50Price;
                            if (hintsPlan50Price == null) {
                                Strings.throwUninitializedPropertyAccessException("mHintsPlan50Price");
                                throw null;
                            }
                            hintsPlan50Price.setText(value.getFormattedPrice());
                            continue;
                        }
                        case -1804807147:
                            if (!key.equals("4.99usd_unlimitedhint")) {
                                continue;
                            }
                            // break, not continue: this id leaves the switch and goes on to the
                            // unlimited-hints block after it.
                            break;
                        case -1714793447:
                            if (!key.equals("9.99usd_unlimitedhints")) {
                                continue;
                            }
                            break;
                        case -1506692057: {
                            if (!key.equals("4.99usd_week")) {
                                continue;
                            }
                            // The plain weekly price and 4.99usd_week_discount write the same two
                            // labels. When discounts are enabled and both ids are in the map, the
                            // one that HashMap visits last decides the text shown.
                            TextView view = activity.tvWeeklyPlanPriceNormal;
                            if (view != null) {
                                view.setText(value.getFormattedPrice());
                            }
                            TextView view1 = activity.tvWeeklyPlanPriceSelected;
                            if (view1 == null) {
                                continue;
                            }
                            view1.setText(value.getFormattedPrice());
                            continue;
                        }
                        case -1319719335: {
                            // With discountPriceEnabled false, the discount id is ignored entirely
                            // and the labels are left to the plain 4.99usd_week entry.
                            if (!key.equals("4.99usd_week_discount") || !StoreActivityBase.discountPriceEnabled) {
                                continue;
                            }
                            Long micros = value.getPriceAmountMicros();
                            float price;
                            if (micros != null) {
                                price = micros.longValue() / 1E06F;
                            } else {
                                price = 0.0F;
                            }
                            // Truncate to two decimals
                            if (price > 0.1) {
                                price = (int) (price * 100) / 100.0F;
                            }
                            String currencyCode = value.getPriceCurrencyCode();
                            if (currencyCode == null) {
                                currencyCode = "";
                            }
                            // Formatting goes through HalloweenPromotionStoreActivity.formatPrice
                            // with the activity, the code (empty when null) and the truncated
                            // price.
                            String formattedPrice = HalloweenPromotionStoreActivity.formatPrice(activity, currencyCode, price);
                            TextView view = activity.tvWeeklyPlanPriceNormal;
                            if (view != null) {
                                view.setText(formattedPrice);
                            }
                            TextView view1 = activity.tvWeeklyPlanPriceSelected;
                            if (view1 == null) {
                                continue;
                            }
                            view1.setText(formattedPrice);
                            continue;
                        }
                        case -850024018: {
                            if (!key.equals("9.99usd_month_discount")) {
                                continue;
                            }
                            // When discounts are on, the monthly label is rebuilt from micros.
                            // When they are off, the code after this block uses the store's
                            // formatted price as it is.
                            if (StoreActivityBase.discountPriceEnabled) {
                                Long micros = value.getPriceAmountMicros();
                                float price;
                                if (micros != null) {
                                    price = micros.longValue() / 1E06F;
                                } else {
                                    price = 0.0F;
                                }
                                // Truncate to two decimals
                                if (price > 0.1) {
                                    price = (int) (price * 100) / 100.0F;
                                }
                                String currencyCode = value.getPriceCurrencyCode();
                                if (currencyCode == null) {
                                    currencyCode = "";
                                }
                                String formattedPrice = HalloweenPromotionStoreActivity.formatPrice(activity, currencyCode, price);
                                TextView view = activity.tvMonthlyPlanPriceNormal;
                                if (view == null) {
                                    Strings.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceNormal");
                                    throw null;
                                }
                                view.setText(formattedPrice);
                                TextView view1 = activity.tvMonthlyPlanPriceSelected;
                                if (view1 == null) {
                                    Strings.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceSelected");
                                    throw null;
                                }
                                view1.setText(formattedPrice);
                                // The daily price labels are made VISIBLE (0) only when micros
                                // exist and set to GONE (8) otherwise. Either way, each label is
                                // changed only if its view is present.
                                if (value.getPriceAmountMicros() != null) {
                                    View view2 = activity.tvMonthlyPlanDailyPriceNormal;
                                    if (view2 != null) {
                                        view2.setVisibility(0);
                                    }
                                    View view3 = activity.tvMonthlyPlanDailyPriceSelected;
                                    if (view3 != null) {
                                        view3.setVisibility(0);
                                    }
                                    Locale locale = Locale.getDefault();
                                    Object[] args = new Object[1];
                                    Long monthlyMicros = value.getPriceAmountMicros();
                                    Strings.checkNotNull(monthlyMicros);
                                    // Micros are divided by 1,000,000 as longs before the division
                                    // by 30.0, so the fraction of the monthly price is dropped.
                                    // For example, 12,000,000 micros gives 12, then 0.4, which is
                                    // formatted as 0.40 with the default locale's decimal
                                    // separator.
                                    args[0] = monthlyMicros / 1000000L / 30.0;
                                    String dailyPrice = String.format(locale, "%.2f", Arrays.copyOf(args, 1));
                                    TextView view4 = activity.tvMonthlyPlanDailyPriceNormal;
                                    if (view4 != null) {
                                        // The daily amount goes through
                                        // PriceLabelUtils.withCurrency with the raw currency code,
                                        // which is not defaulted here, and then into the one_day
                                        // string resource.
                                        view4.setText(activity.getResources()
                                                .getString(R.string.one_day, PriceLabelUtils.withCurrency(value.getPriceCurrencyCode(), dailyPrice)));
                                    }
                                    TextView view5 = activity.tvMonthlyPlanDailyPriceSelected;
                                    if (view5 != null) {
                                        view5.setText(activity.getResources()
                                                .getString(R.string.one_day, PriceLabelUtils.withCurrency(value.getPriceCurrencyCode(), dailyPrice)));
                                    }
                                } else {
                                    View view2 = activity.tvMonthlyPlanDailyPriceNormal;
                                    if (view2 != null) {
                                        view2.setVisibility(8);
                                    }
                                    View view3 = activity.tvMonthlyPlanDailyPriceSelected;
                                    if (view3 != null) {
                                        view3.setVisibility(8);
                                    }
                                }
                                String currency = value.getPriceCurrencyCode();
                                if (currency == null) {
                                    currency = "";
                                }
                                Strings.checkNotNullExpressionValue(new StringBuilder(currency).append(price).toString(),
                                        "StringBuilder(productDet\u2026.append(price).toString()");
                                continue;
                            }
                            // Reached only when discountPriceEnabled is false. Both monthly labels
                            // are required here, as on the discount path, but the daily labels are
                            // left as they were.
                            TextView view = activity.tvMonthlyPlanPriceNormal;
                            if (view == null) {
                                Strings.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceNormal");
                                throw null;
                            }
                            view.setText(value.getFormattedPrice());
                            TextView view1 = activity.tvMonthlyPlanPriceSelected;
                            if (view1 == null) {
                                Strings.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceSelected");
                                throw null;
                            }
                            view1.setText(value.getFormattedPrice());
                            continue;
                        }
                        case -810349558:
                            if (!key.equals("6.99usd_unlimitedhints_xmas")) {
                                continue;
                            }
                            break;
                        case -566559428: {
                            // The remove-ads price is written only when discounts are enabled and
                            // the view exists. Otherwise the entry is skipped silently.
                            if (!key.equals("6.99_remove_ads") || !StoreActivityBase.discountPriceEnabled) {
                                continue;
                            }
                            TextView removeAdsPrice = activity.tvRemoveAdsPrice;
                            if (removeAdsPrice == null) {
                                continue;
                            }
                            removeAdsPrice.setText(value.getFormattedPrice());
                            continue;
                        }
                        case -111918205: {
                            if (!key.equals("89.99usd_year")) {
                                continue;
                            }
                            // The original price for 89.99usd_year is copied to four optional
                            // labels, including the second yearly plan's pair, and each label is
                            // skipped when null.
                            String text = String.format("%s%s", Arrays.copyOf(new Object[]{value.getFormattedPrice(), activity.getString(R.string.yearly)}, 2));
                            TextView view = activity.tvYearlyPlanOriginalPriceNormal;
                            if (view != null) {
                                view.setText(text);
                            }
                            TextView view1 = activity.tvYearlyPlanOriginalPriceSelected;
                            if (view1 != null) {
                                view1.setText(text);
                            }
                            TextView view2 = activity.tvSecondYearlyPlanOriginalPriceNormal;
                            if (view2 != null) {
                                view2.setText(text);
                            }
                            TextView view3 = activity.tvSecondYearlyPlanOriginalPriceSelected;
                            if (view3 == null) {
                                continue;
                            }
                            view3.setText(text);
                            continue;
                        }
                        case 24671904: {
                            if (!key.equals("59.99usd_year_discount")) {
                                continue;
                            }
                            // When discounts are on, the yearly labels are rebuilt from truncated
                            // micros. The button description and the daily labels are filled as
                            // well. When discounts are off, the formatted price is used further
                            // down.
                            if (StoreActivityBase.discountPriceEnabled) {
                                Long micros = value.getPriceAmountMicros();
                                float price;
                                if (micros != null) {
                                    price = micros.longValue() / 1E06F;
                                } else {
                                    price = 0.0F;
                                }
                                // Truncate to two decimals
                                if (price > 0.1) {
                                    float scale = 100;
                                    price = (int) (price * scale) / scale;
                                }
                                String currencyCode = value.getPriceCurrencyCode();
                                if (currencyCode == null) {
                                    currencyCode = "";
                                }
                                String formattedPrice = HalloweenPromotionStoreActivity.formatPrice(activity, currencyCode, price);
                                TextView view = activity.tvYearlyPlanPriceNormal;
                                if (view != null) {
                                    view.setText(formattedPrice);
                                }
                                TextView view1 = activity.tvYearlyPlanPriceSelected;
                                if (view1 != null) {
                                    view1.setText(formattedPrice);
                                }
                                // The description argument joins the code, the whole units and the
                                // yearly text with no separators. For code USD and 59,990,000
                                // micros, the first two parts give USD59. A null code or null
                                // micros prints as null through %s.
                                Object[] args = new Object[3];
                                args[0] = value.getPriceCurrencyCode();
                                Long yearlyMicros = value.getPriceAmountMicros();
                                args[1] = yearlyMicros != null ? Long.valueOf(yearlyMicros.longValue() / 1000000L) : null;
                                args[2] = activity.getString(R.string.yearly);
                                String yearlyText = String.format("%s%s%s", Arrays.copyOf(args, 3));
                                TextView description = activity.tvSubscribeBtnDescription;
                                if (description != null) {
                                    // The format resource id comes from
                                    // activity.getSubscribeDescriptionResId, so the activity
                                    // chooses the surrounding text. The description view is
                                    // optional.
                                    description.setText(activity.getString(activity.getSubscribeDescriptionResId(), yearlyText));
                                }
                                if (value.getPriceAmountMicros() != null) {
                                    View view2 = activity.tvYearlyPlanDailyPriceNormal;
                                    if (view2 != null) {
                                        view2.setVisibility(0);
                                    }
                                    View view3 = activity.tvYearlyPlanDailyPriceSelected;
                                    if (view3 != null) {
                                        view3.setVisibility(0);
                                    }
                                    Locale locale = Locale.getDefault();
                                    Object[] dailyArgs = new Object[1];
                                    Long dailyMicros = value.getPriceAmountMicros();
                                    Strings.checkNotNull(dailyMicros);
                                    // Works like the monthly daily price but over 365 days. For
                                    // example, 73,000,000 micros gives 73, then 0.2, shown as
                                    // 0.20.
                                    dailyArgs[0] = dailyMicros / 1000000L / 365.0;
                                    String dailyPrice = String.format(locale, "%.2f", Arrays.copyOf(dailyArgs, 1));
                                    TextView view4 = activity.tvYearlyPlanDailyPriceNormal;
                                    if (view4 != null) {
                                        view4.setText(activity.getResources()
                                                .getString(R.string.one_day, PriceLabelUtils.withCurrency(value.getPriceCurrencyCode(), dailyPrice)));
                                    }
                                    TextView view5 = activity.tvYearlyPlanDailyPriceSelected;
                                    if (view5 != null) {
                                        view5.setText(activity.getResources()
                                                .getString(R.string.one_day, PriceLabelUtils.withCurrency(value.getPriceCurrencyCode(), dailyPrice)));
                                    }
                                } else {
                                    View view2 = activity.tvYearlyPlanDailyPriceNormal;
                                    if (view2 != null) {
                                        view2.setVisibility(8);
                                    }
                                    View view3 = activity.tvYearlyPlanDailyPriceSelected;
                                    if (view3 != null) {
                                        view3.setVisibility(8);
                                    }
                                }
                                String currency = value.getPriceCurrencyCode();
                                if (currency == null) {
                                    currency = "";
                                }
                                Strings.checkNotNullExpressionValue(new StringBuilder(currency).append(price).toString(),
                                        "StringBuilder(productDet\u2026.append(price).toString()");
                                continue;
                            }
                            // With discounts off, both yearly labels and the button description
                            // use the store's formatted price. Each view is optional here.
                            TextView view = activity.tvYearlyPlanPriceNormal;
                            if (view != null) {
                                view.setText(value.getFormattedPrice());
                            }
                            TextView view1 = activity.tvYearlyPlanPriceSelected;
                            if (view1 != null) {
                                view1.setText(value.getFormattedPrice());
                            }
                            TextView description = activity.tvSubscribeBtnDescription;
                            if (description == null) {
                                continue;
                            }
                            description.setText(activity.getString(activity.getSubscribeDescriptionResId(), value.getFormattedPrice()));
                            continue;
                        }
                        case 393888459: {
                            if (!key.equals("29.99usd_unlimitedhints") || !Strings.areEqual(key, "9.99usd_unlimitedhints")) {
                                continue;
                            }
                            TextView unlimitedPrice = activity.mHintsPlanUnlimitedPrice;
                            if (unlimitedPrice == null) {
                                Strings.throwUninitializedPropertyAccessException("mHintsPlanUnlimitedPrice");
                                throw null;
                            }
                            unlimitedPrice.setText(value.getFormattedPrice());
                            continue;
                        }
                        case 458421082: {
                            key.equals("5.99usd_removeads");
                            continue;
                        }
                        case 503445128: {
                            if (!key.equals("39.99usd_year_xmas")) {
                                continue;
                            }
                            // The xmas yearly pair gets the formatted price, and each view is
                            // skipped when null.
                            TextView view = activity.tvYearlyPlanXmasPriceNormal;
                            if (view != null) {
                                view.setText(value.getFormattedPrice());
                            }
                            TextView view1 = activity.tvYearlyPlanXmasPriceSelected;
                            if (view1 == null) {
                                continue;
                            }
                            view1.setText(value.getFormattedPrice());
                            continue;
                        }
                        case 1454437749: {
                            if (!key.equals("1.99usd_12hints")) {
                                continue;
                            }
                            // This label is optional here, unlike the required 50-hints label.
                            TextView hintsPlan12Price = activity.mHintsPlan12Price;
                            if (hintsPlan12Price == null) {
                                continue;
                            }
                            hintsPlan12Price.setText(value.getFormattedPrice());
                            continue;
                        }
                        case 1923609695:
                            if (!key.equals("3.99usd_unlimitedhints")) {
                                continue;
                            }
                            break;
                        case 2112495386: {
                            if (!key.equals("12.99usd_month")) {
                                continue;
                            }
                            // Joined the same way as the original yearly label, from the formatted
                            // price and the monthly string. Both views are optional.
                            String text = String.format("%s%s", Arrays.copyOf(new Object[]{value.getFormattedPrice(), activity.getString(R.string.monthly)}, 2));
                            TextView view = activity.tvMonthlyPlanOriginalPriceNormal;
                            if (view != null) {
                                view.setText(text);
                            }
                            TextView view1 = activity.tvMonthlyPlanOriginalPriceSelected;
                            if (view1 == null) {
                                continue;
                            }
                            view1.setText(text);
                            continue;
                        }
                        default:
                            continue;
                    }
                    // Unlimited hints plans
                    if (Strings.areEqual(key, "9.99usd_unlimitedhints")) {
                        TextView unlimitedPrice = activity.mHintsPlanUnlimitedPrice;
                        if (unlimitedPrice == null) {
                            Strings.throwUninitializedPropertyAccessException("mHintsPlanUnlimitedPrice");
                            throw null;
                        }
                        unlimitedPrice.setText(value.getFormattedPrice());
                        String originalPrice;
                        // For USD, the shown original price is a fixed string resource. Any other
                        // code computes an original price from the sale price.
                        if (Strings.areEqual(value.getPriceCurrencyCode(), "USD")) {
                            originalPrice = activity.getString(R.string.promotion_store_unlimited_hints_original_price_USD);
                        } else {
                            // Multiplier from the sale price to the shown original price
                            float multiplier = 1.0F;
                            // The enclosing check fixes the key to 9.99usd_unlimitedhints, so this
                            // switch sets the multiplier to 3.0F.
                            switch (key.hashCode()) {
                                case -1804807147: {
                                    key.equals("4.99usd_unlimitedhint");
                                    break;
                                }
                                case -1714793447:
                                    if (!key.equals("9.99usd_unlimitedhints")) {
                                        break;
                                    }
                                    multiplier = 3.0F;
                                    break;
                                case -810349558:
                                    if (!key.equals("6.99usd_unlimitedhints_xmas")) {
                                        break;
                                    }
                                    multiplier = 4.29F;
                                    break;
                                case 1923609695:
                                    if (!key.equals("3.99usd_unlimitedhints")) {
                                        break;
                                    }
                                    multiplier = 3.0F;
                                    break;
                                default:
                                    break;
                            }
                            Long micros = value.getPriceAmountMicros();
                            // Micros are reduced to whole units before multiplying. For example,
                            // 5,000,000 micros with multiplier 3 gives 5, then 15.0. Null micros
                            // give 0.
                            Float originalAmount = multiplier * (micros != null ? micros.longValue() / 1000000L : 0L);
                            String currencyCode = value.getPriceCurrencyCode();
                            try {
                                // The amount is formatted in the default locale's currency style
                                // but with the product's currency. Currency.getInstance throws for
                                // a null or unknown code, and the catch turns that into an empty
                                // string.
                                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.getDefault());
                                Strings.checkNotNullExpressionValue(currencyInstance, "getCurrencyInstance(Locale.getDefault())");
                                currencyInstance.setCurrency(Currency.getInstance(currencyCode));
                                originalPrice = currencyInstance.format(originalAmount);
                                Strings.checkNotNullExpressionValue(originalPrice, "format.format(price)");
                            } catch (Exception e) {
                                e.printStackTrace();
                                originalPrice = "";
                            }
                        }
                        Strings.checkNotNullExpressionValue(originalPrice, "if (productDetails.price\u2026                        }");
                        // The original price view is optional, and nothing is written when it is
                        // null.
                        TextView originalPriceView = activity.mHintsPlanUnlimitedOriginalPrice;
                        if (originalPriceView != null) {
                            originalPriceView.setText(originalPrice);
                        }
                        // An empty result, which comes from a failed format above, is replaced by
                        // the USD string resource so the label is not left blank.
                        if (TextUtils.isEmpty(originalPrice)) {
                            TextView fallbackView = activity.mHintsPlanUnlimitedOriginalPrice;
                            if (fallbackView != null) {
                                fallbackView.setText(activity.getString(R.string.promotion_store_unlimited_hints_original_price_USD));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
