/*
 * One shared instance, whose apply only writes a debug log line.
 */
package com.ixvonix.lib;

/** The dialogs' skin (a seasonal look); the app ships no skin, so the default look stays. */
public final class SkinHelper {
    public static final SkinHelper instance = new SkinHelper();

    public void apply() {
        LogUtils.d("SkinHelper", "no skin installed");
    }
}
