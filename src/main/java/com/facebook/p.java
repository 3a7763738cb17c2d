package com.facebook;

/** A value that CallbackDispatcher's vararg constructor holds as its payload (the app's merged code). */
public final class p {
}
