/*
 * Carries the list arguments that ViewModelProvider cannot pass on its own. It always builds an
 * ArtworkListViewModel whatever class is requested, so it belongs only with requests for that
 * class.
 */
package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Makes the ArtworkListViewModel of a task list. */
public final class ArtworkListViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final String dataDirection;
    private final String source;

    public ArtworkListViewModelFactory(Application application, String dataDirection, String source) {
        this.application = application;
        this.dataDirection = dataDirection;
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new ArtworkListViewModel(application, dataDirection, source);
    }
}
