/*
 * Two lazy suppliers: each Function0 gets its store only when invoked, not when the class loads.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

/** What the app view model's two stores are made of: the app's prefs (misc_prefs) and its task database. */
public final class StoreInitializers {
    public static final Function0<Object> PRIMARY = PaintingTaskManager::getDefaultPrefs;
    /**
     * A lambda, so the database holder is read at call time and not at class initialization.
     */
    public static final Function0<Object> SECONDARY = () -> AppDatabaseHolder.instance.getDatabase();

    private StoreInitializers() {
    }
}
