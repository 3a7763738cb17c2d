/*
 * A single static flag shared by the whole process; whoever sets it has to clear it too.
 */
package com.ixvonix.lib;

/** Locked while a screen opened by a tap is on its way or showing, so a second tap opens no second one. */
public final class ClickGuard {
    public static boolean locked;

    private ClickGuard() {
    }
}
