/*
 * Refreshes once in the constructor and again on each refresh() call. Every call starts a new
 * library request with a CallbackDispatcher of kind 8 subscribed to it.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.tasklist.LibraryTaskData;

import java.util.List;

/** The library's task lists; each refresh posts only a list that changed. */
public final class LibraryTaskListResource {
    public final MutableLiveData<LoadStateResult> taskList = new MutableLiveData<>();

    public LibraryTaskListResource() {
        refresh();
    }

    public void refresh() {
        ApiHolder.load(ApiHolder.instance.getApi().getLibrary()).subscribe(new CallbackDispatcher(this, 8));
    }
}
