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
        return new TabInfo[]{new TabInfo("daily", R.string.tab_daily), new TabInfo("my_works", R.string.tab_my_works)};
    }

    public Fragment createFragment() {
        switch (key) {
            case "my_works":
                return new MyWorksFragment();
            default:
                return new DailyFragment();
        }
    }
}
