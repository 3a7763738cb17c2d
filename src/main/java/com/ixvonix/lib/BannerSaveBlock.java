/*
 * A coroutine body that writes the given banner list as one JSON string under prefBannerList and
 * returns Unit, so it finishes in a single step without suspending.
 */
package com.ixvonix.lib;

import com.google.gson.Gson;
import com.norsalix.art.banner.BannerInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Saves the banners (as JSON in misc_prefs) for the banner list's coroutine. */
public final class BannerSaveBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final List<BannerInfo> banners;

    public BannerSaveBlock(List<BannerInfo> banners, Continuation<? super Unit> completion) {
        this.banners = banners;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Gson serializes the whole list on every call; an empty list is stored as an empty JSON
        // array.
        PaintingTaskManager.putStringPrefDefault("prefBannerList", new Gson().toJson(banners));
        return Unit.INSTANCE;
    }
}
