/*
 * Holds a product id and a store SKU, with a toString that lists both.
 */
package com.ixvonix.lib;

/** A product to buy: its id and its store SKU. */
public final class PurchaseInfo {
    public final String productId;
    public final String sku;

    /**
     * Both values are stored exactly as given, and null is accepted.
     */
    public PurchaseInfo(String productId, String sku) {
        this.productId = productId;
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(productId=" + productId + ", sku=" + sku + ")";
    }
}
