package com.ixvonix.lib;

import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.model.Badge;

/** A badge and its tasks, by badge id. */
public final class BadgeRepository {
    public final MutableLiveData<LoadStateResult<Badge>> liveData = new MutableLiveData<>();
    public final String badgeId;

    public BadgeRepository(String badgeId) {
        this.badgeId = badgeId;
    }
}
