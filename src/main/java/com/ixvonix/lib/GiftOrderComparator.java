/*
 * Sorts briefs by the position of their id in the map's insertion order. An id missing from the
 * map gets index -1, so it sorts before every listed id.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Orders gift tasks as their ids stand in the map. Mode 0 (push gifts) matches ids ignoring case,
 * as the push-gift filter does; mode 1 (gifts) matches them exactly.
 */
public final class GiftOrderComparator implements Comparator<PaintingTaskBrief> {
    private final int mode;
    private final List<String> order = new ArrayList<>();

    public GiftOrderComparator(int mode, LinkedHashMap<String, Object> ids) {
        this.mode = mode;
        for (String id : ids.keySet()) {
            order.add(key(id));
        }
    }

    private String key(String id) {
        // Locale.ROOT keeps the lower-casing the same in every device language, so "Abc" and "abc"
        // share one slot in mode 0.
        return mode == 0 ? id.toLowerCase(Locale.ROOT) : id;
    }

    @Override
    public int compare(PaintingTaskBrief first, PaintingTaskBrief second) {
        // indexOf scans the list on every comparison. Example: for ids [a, b], b sorts after a,
        // and an unlisted c comes first.
        return Integer.compare(order.indexOf(key(first.getId())), order.indexOf(key(second.getId())));
    }
}
