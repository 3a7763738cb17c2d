package com.ixvonix.lib;

/** Stand-in for a Firebase log payload type (a batch of events). */
public final class BatchPayload {
}
