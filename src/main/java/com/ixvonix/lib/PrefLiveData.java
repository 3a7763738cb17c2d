/*
 * A LiveData backed by one misc_prefs entry. The constructor reads the first value. onActive
 * registers a change listener and reads again, in case the value changed while nothing observed
 * it. onInactive unregisters the listener. Changes to this key push the reader's new value.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

/** A value read from misc_prefs, read again whenever its key changes while observed. */
public final class PrefLiveData<T> extends LiveData<T> implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final Context context;
    private final String key;
    private final Function1<SharedPreferences, T> reader;

    public PrefLiveData(Context context, String key, Function1<SharedPreferences, T> reader) {
        // Keeps the application context, so this LiveData does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.key = key;
        this.reader = reader;
        setValue(reader.invoke(PaintingTaskManager.getMiscPrefs(context)));
    }

    /** Read from the prefs while nothing observes it. */
    @Override
    public T getValue() {
        // With no active observers no listener is registered and the stored value may be stale, so
        // the prefs are read fresh.
        return hasActiveObservers() ? super.getValue() : reader.invoke(PaintingTaskManager.getMiscPrefs(context));
    }

    @Override
    protected void onActive() {
        PaintingTaskManager.registerPrefsListener(context, this);
        setValue(reader.invoke(PaintingTaskManager.getMiscPrefs(context)));
    }

    @Override
    protected void onInactive() {
        PaintingTaskManager.unregisterPrefsListener(context, this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey) {
        // The listener fires for every key in the file, and other keys are ignored. A null
        // changedKey, which newer Android sends when the prefs are cleared, is also ignored.
        if (key.equals(changedKey)) {
            setValue(reader.invoke(prefs));
        }
    }
}
