/*
 * Gives access to the codec list: callers go by index from 0 to getCodecCount minus one and ask
 * feature questions per capabilities object.
 */
package com.ixvonix.lib;

import android.media.MediaCodecInfo;

/** The device's media codecs and their features. */
public interface CodecListCompat {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean secureDecodersExplicit();
}
