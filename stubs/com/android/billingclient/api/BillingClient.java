package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing's client (not served). Prices come from the product catalogue
 * billing-catalogue.tsv in stubs/. A purchase of a listed product answers USER_CANCELED (unpaid)
 * unless a test has called setPaid(true); an unlisted one answers ITEM_UNAVAILABLE. Answers
 * arrive on the main thread, as the real client's do.
 */
public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;

    public interface PricesListener {
        void onPricesLoaded(HashMap<String, Price> prices);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(int responseCode);
    }

    /** A product's price as the store gives it. */
    public static final class Price {
        public final String formattedPrice;
        /**
         * Null when the catalogue's micros column is empty, whereas Play Billing's
         * getPriceAmountMicros is a long and always has a value.
         */
        public final Long priceAmountMicros;
        public final String priceCurrencyCode;

        Price(String formattedPrice, Long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }

    private static volatile boolean paid;
    private static volatile String catalogue;
    private static final List<String> launched = new ArrayList<>();

    /** For tests: purchases answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** For tests: catalogue lines to use instead of the file (null: the file again). */
    public static void setCatalogue(String lines) {
        catalogue = lines;
    }

    /** The SKUs of the purchase flows launched so far, oldest first. */
    public static List<String> launchedPurchases() {
        return launched;
    }

    /** Answers with the prices of the listed products; SKUs not in the catalogue are left out. */
    public void queryPrices(Collection<String> skus, PricesListener listener) {
        // Answers from the catalogue with no connection, whereas Play Billing needs
        // startConnection to succeed before any query.
        Map<String, Price> all = readCatalogue();
        HashMap<String, Price> found = new HashMap<>();
        for (String sku : skus) {
            Price price = all.get(sku);
            if (price != null) found.put(sku, price);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPricesLoaded(found));
    }

    public void launchPurchase(Activity activity, String sku, PurchaseListener listener) {
        launched.add(sku);
        // No purchase UI: the answer comes from the catalogue and the paid flag, whereas Play
        // Billing lets the user complete or cancel the flow.
        int code = !readCatalogue().containsKey(sku) ? ITEM_UNAVAILABLE : paid ? OK : USER_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(code));
    }

    private static Map<String, Price> readCatalogue() {
        Map<String, Price> prices = new HashMap<>();
        String text = catalogue;
        try (InputStream file = text == null ? BillingClient.class.getClassLoader().getResourceAsStream("billing-catalogue.tsv") : null;
             BufferedReader in = new BufferedReader(file != null ? new InputStreamReader(file, StandardCharsets.UTF_8) : new StringReader(text == null ? "" : text))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t", -1);
                if (line.startsWith("#") || f.length < 4) continue;
                prices.put(f[0], new Price(f[1], f[2].isEmpty() ? null : Long.valueOf(f[2]), f[3]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("billing catalogue unreadable", e);
        }
        return prices;
    }
}
