package com.ixvonix.lib;

/** Stand-in for Firebase's object encoder of the log payloads (one shared instance). */
public final class ValueEncoder {
    public static final ValueEncoder INSTANCE = new ValueEncoder();
}
