/*
 * Pairs a load phase with its data or error message in final public fields. isSuccess checks only
 * the phase, even when data is null.
 */
package com.ixvonix.lib;

/** A load's state with its data (on success) or message (on error). */
public final class LoadStateResult<T> {
    public final LoadState state;
    public final T data;
    public final String message;

    public LoadStateResult(LoadState state, T data, String message) {
        this.state = state;
        this.data = data;
        this.message = message;
    }

    public boolean isSuccess() {
        return state == LoadState.SUCCESS;
    }
}
