/*
 * Holds, unchanged, the three price fields the store reports: the ready-made price text, the
 * currency code and the amount.
 */
package com.ixvonix.lib;

/** A product's price as the store gives it, handed to the store screens' price listeners. */
public final class ProductPriceInfo {
    private final String formattedPrice;
    private final String priceCurrencyCode;
    /**
     * A boxed Long, so a missing amount stays null instead of 0. Micros are millionths of a
     * currency unit, so 990000 means 0.99.
     */
    private final Long priceAmountMicros;

    public ProductPriceInfo(String formattedPrice, String priceCurrencyCode, Long priceAmountMicros) {
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    /** Null when the store gave no amount. */
    public Long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
