/*
 * Base for the app's dialog fragments; a subclass calls initDialog in onCreate, before the dialog
 * is built, so the chosen style can still apply.
 */
package com.ixvonix.lib;

import androidx.fragment.app.DialogFragment;

/** The app's dialogs. */
public abstract class BaseDialogFragment extends DialogFragment {
    /** A dialog without a title, unless a theme was already set. */
    public void initDialog() {
        if (getTheme() == 0) {
            setStyle(STYLE_NO_TITLE, 0);
        }
    }
}
