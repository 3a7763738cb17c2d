/*
 * Supplies the main-thread dispatcher by wrapping a handler built on the Android main looper. The
 * factories list is ignored, and a missing main looper raises IllegalStateException. getHintText
 * and getLoadPriority return fixed values.
 */
package com.ixvonix.lib;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class LooperDispatcherFactory
implements MainDispatcherSource {
    @Override
    public MainThreadDispatcher createDispatcher(List factories) throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            return new HandlerDispatcher(AsyncHandlers.create(mainLooper));
        }
        throw new IllegalStateException("The main looper is not available");
    }

    @Override
    public String getHintText() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public int getLoadPriority() {
        return 1073741823;
    }
}
