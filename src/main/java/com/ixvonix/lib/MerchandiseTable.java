/*
 * Maps a product id to what it grants, and logs enter-ad requests. merchandiseOf tries the
 * hint-pack suffix first, then the unlock substrings, and returns null for any other id, so
 * callers must handle null.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.Merchandise;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's product table and enter ads. */
public final class MerchandiseTable {
    private static final Pattern HINT_PACK = Pattern.compile("_(\\d+)hints$");

    private MerchandiseTable() {
    }

    /** The merchandise of a product: a hint pack's hints, or the unlock of unlimited hints and all event pictures. */
    public static Merchandise merchandiseOf(String sku) {
        // The pattern is anchored at the end: "x_25hints" gives ITEMS with 25, while "x_25hints_y"
        // does not match. A number too large for an int makes parseInt throw.
        Matcher pack = HINT_PACK.matcher(sku);
        if (pack.find()) {
            return new Merchandise(Merchandise.Type.ITEMS, Integer.parseInt(pack.group(1)));
        }
        if (sku.contains("unlimitedhint") || sku.contains("unlock_all")) {
            return new Merchandise(Merchandise.Type.UNLOCK, 0);
        }
        return null;
    }

    /** Logs that a task's enter ad is asked for. */
    public static void logEnterAdRequest(PaintingTaskBrief task) {
        Analytics.logEvent("cardName", task.getId(), "Interstitial_Enter_request");
    }
}
