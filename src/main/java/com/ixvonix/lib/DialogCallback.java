/*
 * A single-method interface, so a lambda can act as one link in the chain.
 */
package com.ixvonix.lib;

/** A link in a chain of confirm dialogs: dismisses its dialog and the ones chained after it. */
public interface DialogCallback {
    void dismissDialogs();
}
