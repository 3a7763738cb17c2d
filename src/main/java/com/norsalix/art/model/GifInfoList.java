/*
 * Wraps the GIF addresses in one public list.
 */
package com.norsalix.art.model;

import java.util.List;

/** The GIFs' addresses. */
public class GifInfoList {
    public List<String> gifList;
}
