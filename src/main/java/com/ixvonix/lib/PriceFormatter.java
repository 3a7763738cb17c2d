/*
 * Formats a float price as text with a currency NumberFormat for the default locale, switched to
 * the currency that the code names.
 */
package com.ixvonix.lib;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Shows a price in the currency of its ISO 4217 code, with the grouping and decimals of the user's locale. */
public final class PriceFormatter {
    /** "" when the code names no currency. */
    public static String format(float price, String code) {
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            // An unknown code throws IllegalArgumentException and a null code throws
            // NullPointerException, and the catch below turns both into "".
            format.setCurrency(Currency.getInstance(code));
            return format.format(price);
        } catch (Exception e) {
            return "";
        }
    }
}
