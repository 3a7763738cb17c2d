/*
 * A callback with two outcomes, where a failure carries the Throwable that ended the request.
 */
package com.ixvonix.lib;

/** How a cloud sync request ended. */
public interface SuccessCallback {
    void onSuccess();

    void onError(Throwable error);
}
