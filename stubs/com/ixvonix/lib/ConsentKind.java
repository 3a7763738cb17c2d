package com.ixvonix.lib;

/** Firebase Analytics' consent types (stand-in, under the app's merged name). */
public enum ConsentKind {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
