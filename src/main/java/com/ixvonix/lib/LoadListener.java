/*
 * Declares the single call each confirm dialog in the chain answers.
 */
package com.ixvonix.lib;

/** A link in a chain of confirm dialogs: logs its event, then dismisses like DialogCallback. */
public interface LoadListener {
    void dismissAndLog();
}
