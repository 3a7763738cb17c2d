/*
 * Holds the two id sets as comma-joined strings, so the object stays Serializable for a Bundle;
 * load builds them from the string-set preferences.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

/** A badge quest's state, handed to BadgeQuestFragment as its "badge_info" argument: the ids collected and completed. */
public final class BadgeInfo implements Serializable {
    public final String collectedTaskIds;
    public final String completedTaskIds;

    public BadgeInfo(String collectedTaskIds, String completedTaskIds) {
        this.collectedTaskIds = collectedTaskIds;
        this.completedTaskIds = completedTaskIds;
    }

    /** The user's quest as kept in misc_prefs. */
    public static BadgeInfo load(Context context) {
        // The join follows the set's iteration order, which a string set does not fix, so compare
        // these strings by their ids, not as whole text.
        return new BadgeInfo(TextUtils.join(",", PaintingTaskManager.getStringSetPref(context, "prefBadgeQuestCollectedTaskIds")),
                TextUtils.join(",", PaintingTaskManager.getStringSetPref(context, "prefBadgeQuestCompletedTaskIds")));
    }
}
