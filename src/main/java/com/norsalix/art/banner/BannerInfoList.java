/*
 * Wraps the banner list; items is null until something assigns it.
 */
package com.norsalix.art.banner;

import java.util.List;

/** The banners. */
public class BannerInfoList {
    public List<BannerInfo> items;
}
