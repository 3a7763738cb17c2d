package com.ixvonix.lib;

/** Stand-in for Firebase's encoder configurator: registers encoders with a config. */
public interface EncoderConfigurator {
    void configure(EncoderConfig config);
}
