/*
 * It has a single method, so a lambda can act as the receiver of the token.
 */
package com.ixvonix.lib;

/** Takes the app instance's id token. */
public interface TokenReceiver {
    void onToken(String token);
}
