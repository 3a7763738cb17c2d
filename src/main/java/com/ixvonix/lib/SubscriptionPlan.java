/*
 * Each plan carries the store product id it buys. Two pairs of plans share one id, so the
 * productId alone cannot tell a plan apart from its _TEST twin.
 */
package com.ixvonix.lib;

/** The subscription plans, each bought as its store product. The _TEST plans are the discount test's. */
public enum SubscriptionPlan {
    WEEKLY("4.99usd_week"),
    MONTHLY("12.99usd_month"),
    YEARLY("89.99usd_year"),
    YEARLY_DISCOUNT("59.99usd_year_discount"),
    YEARLY_DISCOUNT_TEST("59.99usd_year_discount"),
    MONTHLY_DISCOUNT("9.99usd_month_discount"),
    MONTHLY_DISCOUNT_TEST("9.99usd_month_discount");

    public final String productId;

    SubscriptionPlan(String productId) {
        this.productId = productId;
    }
}
