/*
 * Describes each tab of the task list as a key and a string resource, and turns a key into the
 * fragment that tab shows. defaultTabs fixes which tabs exist and their order. createFragment
 * builds a new fragment on every call.
 */
package com.ixvonix.lib;

import androidx.fragment.app.Fragment;

import com.coloring.book.paint.by.number.R;

/** A tab of the task list: its key, its title and the list it shows. */
public final class TabInfo {
    public final String key;
    public final int titleRes;

    public TabInfo(String key, int titleRes) {
        this.key = key;
        this.titleRes = titleRes;
    }

    /** The app's tabs, in order. */
    public static TabInfo[] defaultTabs() {
        return new TabInfo[]{new TabInfo("daily", R.string.tab_daily), new TabInfo("my_works", R.string.tab_my_works),
                new TabInfo("halloween_daily", R.string.tab_halloween_daily), new TabInfo("daily_badge", R.string.tab_daily_badge),
                new TabInfo("badge_quest", R.string.tab_badge_quest)};
    }

    public Fragment createFragment() {
        switch (key) {
            case "my_works":
                return new MyWorksFragment();
            case "halloween_daily":
                return new HalloweenDailyFragment();
            case "daily_badge":
                return new DailyBadgeFragment();
            case "badge_quest":
                // The badge quest list gets badge info loaded from the app-wide context at the
                // moment the fragment is made.
                return BadgeQuestFragment.newInstance(BadgeInfo.load(AppSessionHolder.getContext()));
            // Any key not matched above, "daily" included, gets the daily list.
            default:
                return new DailyFragment();
        }
    }
}
