package com.ixvonix.lib;

/** Stand-in for Firebase Instance ID's result (under the app's merged name): the instance's id token. */
public final class TokenResult {
    private final String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
