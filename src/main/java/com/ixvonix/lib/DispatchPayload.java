package com.ixvonix.lib;

/** A value that CallbackDispatcher's vararg constructor holds as its payload. */
public final class DispatchPayload {
}
