/*
 * Requests the daily brief list on construction, flattens it into one list with getFullList, and
 * hands the result to a dispatcher that is given this object.
 */
package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.PaintingTaskBriefList;

/** The daily tasks as one list; asks the server when made. */
public final class DailyTaskResource {
    public final MutableLiveData<LoadStateResult> dailyList = new MutableLiveData<>();

    public DailyTaskResource() {
        ApiHolder.load(ApiHolder.instance.getApi().getBriefList("daily")).map(PaintingTaskBriefList::getFullList)
                .subscribe(new CallbackDispatcher(this, 2));
    }
}
