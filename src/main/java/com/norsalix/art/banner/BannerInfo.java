/*
 * Plain holder for one banner, with public fields read and set directly.
 */
package com.norsalix.art.banner;

/** A banner: its id, image and rank. */
public class BannerInfo {
    public String id;
    public String image;
    public int rank;
}
