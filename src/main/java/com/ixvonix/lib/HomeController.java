/*
 * libraryChanged is static and shared by all instances; pendingDialog belongs to each instance.
 */
package com.ixvonix.lib;

/** The home screen's state: its dialog waiting to show, and whether the library list changed. */
public class HomeController {
    public static boolean libraryChanged;

    public Object pendingDialog;
}
