package com.amazon.device.ads;

/** Stand-in for Amazon DTB's bid request: no ad network runs here, so every bid ends in no fill. */
public class DTBAdRequest {
    public void loadAd(DTBAdCallback callback) {
        // Fails at once, on the calling thread, where Amazon's request bids over the network
        // first.
        callback.onFailure(new AdError("no fill"));
    }
}
