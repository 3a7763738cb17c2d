/*
 * Holds only the default style constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.ixvonix.lib;

/** The styles of the app's toasts (ToastFactory's last argument). */
public final class ToastStyle {
    public static final int DEFAULT = 0;

    private ToastStyle() {
    }
}
