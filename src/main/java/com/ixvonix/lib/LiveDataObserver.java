/*
 * The function is cast once, in the constructor, so an object that is not a Function1 fails there
 * rather than on the first value. After that, each change is passed straight through.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Hands each value to its function. */
public final class LiveDataObserver implements Observer<Object> {
    private final Function1<Object, ?> function;

    @SuppressWarnings("unchecked")
    public LiveDataObserver(int kind, Object function) {
        this.function = (Function1<Object, ?>) function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
