/*
 * Joins a currency code and an amount into one label with no separator between them.
 */
package com.ixvonix.lib;

/** Price labels of the store screens. */
public final class PriceLabelUtils {
    private PriceLabelUtils() {}

    /** The amount after its currency code, as the stores show derived prices ("USD0.30"); the amount alone without a code. */
    public static String withCurrency(String code, String amount) {
        // A null code maps to "", so the label never begins with "null".
        return (code == null ? "" : code) + amount;
    }
}
