/*
 * Keeps a map from names to numbers in memory. refresh asks the API for the values and hands the
 * reply to a CallbackDispatcher of kind 19, built with this store.
 */
package com.ixvonix.lib;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/** Named numbers from the server; each refresh replaces them all. */
public final class ValueMapStore {
    public final Map<String, Integer> values = new HashMap<>();
    public Disposable disposable;

    public void refresh() {
        ApiHolder.load(ApiHolder.instance.getApi().getValues()).subscribe(new CallbackDispatcher(this, 19));
    }

    /**
     * Only empties the map; a later refresh is what fills it again.
     */
    public void resetValues() {
        values.clear();
    }
}
