/*
 * Holds one category's task list load state and requests it on construction; refresh repeats the
 * request whenever called.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PaintingTaskBriefList;

import io.reactivex.disposables.Disposable;

/** A task list that the server sends whole (badge, main, alt and extra lists); asks the server when made. */
public final class BriefListRepository {
    public final MutableLiveData<LoadStateResult<PaintingTaskBriefList>> liveData = new MutableLiveData<>();
    public final String category;
    public Disposable disposable;

    public BriefListRepository(String category) {
        this.category = category;
        refresh();
    }

    /** Asks the server again, dropping an answer still to come. */
    public void refresh() {
        if (disposable != null) {
            disposable.dispose();
        }
        // The response or error goes to the CallbackDispatcher subscribed here, which is given
        // this repository.
        ApiHolder.load(ApiHolder.instance.getApi().getBriefList(category)).subscribe(new CallbackDispatcher(this, 9));
    }
}
