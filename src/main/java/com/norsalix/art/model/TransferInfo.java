/*
 * Holds a list's transfer entry with plain getters and setters; isEnable decides whether the entry
 * is shown.
 */
package com.norsalix.art.model;

import android.text.TextUtils;

/** The transfer entry of a task list: its link, its image and where it goes in the list. */
public class TransferInfo {
    private String transferUrl;
    private String transferImg;
    private int transferIndex;

    public String getTransferUrl() {
        return transferUrl;
    }

    public void setTransferUrl(String transferUrl) {
        this.transferUrl = transferUrl;
    }

    public String getTransferImg() {
        return transferImg;
    }

    public void setTransferImg(String transferImg) {
        this.transferImg = transferImg;
    }

    public int getTransferIndex() {
        return transferIndex;
    }

    public void setTransferIndex(int transferIndex) {
        this.transferIndex = transferIndex;
    }

    /** Shown only with both a link and an image. */
    public boolean isEnable() {
        // TextUtils.isEmpty counts null as empty, so a link with a null image, or an image with a
        // null link, gives false.
        return !TextUtils.isEmpty(transferUrl) && !TextUtils.isEmpty(transferImg);
    }
}
