/*
 * Declares one no-argument, no-result hook; implementers put their end-of-sync work in run.
 */
package com.ixvonix.lib;

/** An action the cloud sync runs when it ends (a log-out). */
public interface ActionCallback {
    void run();
}
