package com.ixvonix.lib;

/** Stand-in for a Firebase log payload type (one event). */
public final class EventPayload {
}
