package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import org.jetbrains.annotations.NotNull;

public final class AppViewModel
extends AndroidViewModel {
    public final PrefsStore firstLazy;
    public final PrefsStore secondLazy;

    /**
     * Each view model builds its own two stores, one per initializer, at construction.
     */
    public AppViewModel(@NotNull Application application) {
        super(application);
        Strings.checkNotNullParam(application, "appContext");
        this.firstLazy = PrefsStoreFactory.create(StoreInitializers.PRIMARY);
        this.secondLazy = PrefsStoreFactory.create(StoreInitializers.SECONDARY);
    }
}
