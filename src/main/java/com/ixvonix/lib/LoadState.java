/*
 * Names the three phases a load's result can report.
 */
package com.ixvonix.lib;

/** The state of a load: under way, done, or failed. */
public enum LoadState {
    LOADING, SUCCESS, ERROR
}
