package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The daily tasks as one list; asks the server when made. */
public final class DailyTaskResource {
    public final MutableLiveData<LoadStateResult> dailyList = new MutableLiveData<>();

    public DailyTaskResource() {
        Single.fromCallable(() -> (Object) ApiHolder.data(ApiHolder.instance.getApi().getBriefList("daily")).getFullList())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 2));
    }
}
