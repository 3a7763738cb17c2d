package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import com.norsalix.art.activity.Merchandise;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The app's product table. */
public final class o {
    private static final Pattern HINT_PACK = Pattern.compile("_(\\d+)hints$");

    private o() {
    }

    /** The merchandise of a product: a hint pack's hints, or the unlock of unlimited hints and all event pictures. */
    public static Merchandise e(String sku) {
        Matcher pack = HINT_PACK.matcher(sku);
        if (pack.find()) {
            return new Merchandise(Merchandise.Type.ITEMS, Integer.parseInt(pack.group(1)));
        }
        if (sku.contains("unlimitedhint") || sku.contains("unlock_all")) {
            return new Merchandise(Merchandise.Type.UNLOCK, 0);
        }
        return null;
    }
}
