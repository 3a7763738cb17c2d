package com.amazon.device.ads;

/** Stand-in for Amazon DTB's bid callback. */
public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
