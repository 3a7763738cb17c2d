/*
 * Holds one parsed library list and exposes it read-only through getters.
 */
package com.norsalix.art.tasklist;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** A task list of the library: its category key, its title by language, its images and description. */
public class LibraryTaskData {
    /** The bonus list's category; blank when there is none. */
    public static String key;

    /**
     * The JSON "key" lands here, once per list. The static key above is shared by all lists, and
     * Gson skips static fields.
     */
    @SerializedName("key")
    private String listKey;
    private Map<String, String> title;
    private String thumbnail;
    private String banner;
    private String description;

    public String getKey() {
        return listKey;
    }

    /** The title in the language, else the English one. */
    public String getTitle(String language) {
        // A language missing from the map falls back to "en". If "en" is missing too, the result
        // is null.
        return title.containsKey(language) ? title.get(language) : title.get("en");
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }
}
