package com.ixvonix.lib;

/** Stand-in for Firebase's encoder config (the registry below is its implementation). */
public interface EncoderConfig {
}
