/*
 * Application-scoped view model holding two lazily created values. Each Lazy runs its
 * StoreInitializers initializer on the first access to its value, not in the constructor.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppViewModel
extends AndroidViewModel {
    public final Lazy firstLazy;
    public final Lazy secondLazy;

    public AppViewModel(@NotNull Application application) {
        super(application);
        Strings.checkNotNullParam(application, "appContext");
        this.firstLazy = LazyKt.lazy(StoreInitializers.PRIMARY);
        this.secondLazy = LazyKt.lazy(StoreInitializers.SECONDARY);
    }
}
