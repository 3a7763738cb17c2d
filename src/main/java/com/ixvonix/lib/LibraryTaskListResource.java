package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.tasklist.LibraryTaskData;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The library's task lists; each refresh posts only a list that changed. */
public final class LibraryTaskListResource {
    public final MutableLiveData<LoadStateResult> taskList = new MutableLiveData<>();

    public LibraryTaskListResource() {
        refresh();
    }

    public void refresh() {
        Single.fromCallable(() -> (Object) ApiHolder.data(ApiHolder.instance.getApi().getLibrary()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 8));
    }
}
