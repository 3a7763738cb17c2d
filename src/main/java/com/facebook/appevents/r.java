package com.facebook.appevents;

/** A result marker, the default payload of CallbackDispatcher's typed constructor (the app's merged code). */
public enum r {
    SUCCESS
}
