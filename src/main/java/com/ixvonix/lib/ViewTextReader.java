/*
 * Turns the view's CharSequence into a String and passes a null text through as null.
 */
package com.ixvonix.lib;

import android.widget.TextView;

/** Reads the text a view shows. */
public final class ViewTextReader {
    private ViewTextReader() {
    }

    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text != null ? text.toString() : null;
    }
}
