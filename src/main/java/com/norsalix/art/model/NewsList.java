/*
 * Wraps the news items, which are read through getList.
 */
package com.norsalix.art.model;

import java.util.List;

/** The news items. */
public class NewsList {
    private List<NewsInfo> list;

    public List<NewsInfo> getList() {
        return list;
    }
}
