package com.ixvonix.lib;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase's data-encoder builder: the encoder registered for each class. */
public final class EncoderRegistry implements EncoderConfig {
    public final Map<Class<?>, ValueEncoder> encoders = new HashMap<>();

    public EncoderRegistry registerEncoder(Class<?> type, ValueEncoder encoder) {
        encoders.put(type, encoder);
        return this;
    }
}
