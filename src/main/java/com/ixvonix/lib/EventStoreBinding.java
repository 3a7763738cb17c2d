/*
 * Inflates the event store layout and keeps its views in final fields, so each view is looked up
 * only once. Plan groups the two price labels found inside each subscription card. Those labels
 * are searched within that card's view rather than from the root.
 */
package com.ixvonix.lib;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.coloring.book.paint.by.number.R;

/** The views of the event props store's layout (event_store), looked up once as a view binding holds them. */
public final class EventStoreBinding {
    /** A plan card's price on its normal and its selected face. */
    public static final class Plan {
        public final TextView priceNormal;
        public final TextView priceSelected;

        /**
         * The search covers only this card, so the monthly and yearly cards can reuse the same
         * child ids.
         */
        Plan(View card) {
            priceNormal = card.findViewById(R.id.tv_price_normal);
            priceSelected = card.findViewById(R.id.tv_price_selected);
        }
    }

    private final View root;
    public final View unlimitedHintsItem, cardEvents10Item, cardEvents3Item, cardEvents50Item, hints12Item, hints100Item;
    public final TextView unlockAllEventPicsPrice, removeAdsPrice;
    public final Plan monthlyPlan, yearlyPlan;

    private EventStoreBinding(View root) {
        this.root = root;
        unlimitedHintsItem = root.findViewById(R.id.unlimited_hints_item);
        cardEvents10Item = root.findViewById(R.id.card_events10_item);
        cardEvents3Item = root.findViewById(R.id.card_events3_item);
        cardEvents50Item = root.findViewById(R.id.card_events50_item);
        hints12Item = root.findViewById(R.id.hints12_item);
        hints100Item = root.findViewById(R.id.hints100_item);
        unlockAllEventPicsPrice = root.findViewById(R.id.unlock_all_event_pics_price);
        removeAdsPrice = root.findViewById(R.id.remove_ads_price);
        monthlyPlan = new Plan(root.findViewById(R.id.layout_plan_month));
        yearlyPlan = new Plan(root.findViewById(R.id.layout_plan_year));
    }

    public static EventStoreBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's own layout params are not
        // applied. The caller must add getRoot() to its container.
        return new EventStoreBinding(inflater.inflate(R.layout.event_store, null, false));
    }

    public View getRoot() {
        return root;
    }
}
