package com.amazon.device.ads;

/** Stand-in for Amazon DTB's bid response. */
public class DTBAdResponse {
}
