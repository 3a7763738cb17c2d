package com.ixvonix.lib;

/** Firebase Analytics' consent statuses (stand-in, under the app's merged name); the order is Firebase's. */
public enum ConsentState {
    GRANTED, DENIED
}
