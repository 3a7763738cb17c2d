/*
 * Holds the server time in one public field.
 */
package com.norsalix.art.model;

/** The server's own data: its time (seconds). */
public class ServerData {
    public long serverTime;
}
