/*
 * Takes one device check result: first log-in, same device, another device, or a failure with its
 * error.
 */
package com.ixvonix.lib;

/** The outcome of the cloud save's device check at log-in. */
public interface DeviceCheckListener {
    void onFirstLogIn();

    void onLogInOnSameDevice();

    void onAlreadyLogInOnAnotherDevice();

    void onError(Throwable error);
}
