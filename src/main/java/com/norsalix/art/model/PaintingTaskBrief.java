/*
 * Holds a task entry from the server plus client-side state kept in transient fields, which
 * serialized data leaves out. An entry is either a task or, depending on its type, a placeholder
 * or transfer entry built with the int constructor.
 */
package com.norsalix.art.model;

import android.os.Bundle;

/** A painting task as the content server lists it, with the list's own state (execute status, entry type). */
public class PaintingTaskBrief {
    private String id;
    private String preview;
    private int percentage;
    /** The list entry: 0 a task, 3 a placeholder, 5 the transfer entry. */
    private int type;
    private String transferUrl;
    private String transferImg;
    /** The day of a daily task (DateFormatter style 2). */
    private String date;
    /** The corner mark: 6 is a subscribers' task. */
    private int subScript;
    private boolean animTask;
    /** The event a task belongs to, such as "Halloween". */
    private String event;
    /** A daily badge task: the badge it lights, its day's start (seconds) and the lit badge's picture. */
    private String referenceBadgeKey;
    private long dailyTime;
    private String dailyBadgeLightUrl;
    /** A badge quest task is open to paint (else it is still to come). */
    private boolean opened;
    /**
     * Client-side flags and time, changed only through their setters. They are transient, so a
     * fresh object starts with defaults.
     */
    private transient boolean lightBadge;
    private transient boolean unlockDailyBadge;
    private transient long lastUpdateTime;
    /**
     * Stays None until setExecuteStatus is called.
     */
    private transient ExecuteStatus executeStatus = ExecuteStatus.None;
    private transient Bundle bundle;

    /**
     * Used when fields are filled from outside; type stays 0, which means a task.
     */
    public PaintingTaskBrief() {
    }

    /**
     * Builds a non-task entry. For example, new PaintingTaskBrief(3) makes a placeholder, and 5
     * makes a transfer entry whose link and image come from setTransferUrl and setTransferImg.
     */
    public PaintingTaskBrief(int type) {
        this.type = type;
    }

    /** A task known only by its id (a user's work). */
    public PaintingTaskBrief(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The preview image to load (its URL). */
    public Object getPreview(boolean thumbnail, boolean colored) {
        return preview;
    }

    public int getPercentage() {
        return percentage;
    }

    public int getType() {
        return type;
    }

    public void setTransferUrl(String transferUrl) {
        this.transferUrl = transferUrl;
    }

    public void setTransferImg(String transferImg) {
        this.transferImg = transferImg;
    }

    public ExecuteStatus getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(ExecuteStatus executeStatus) {
        this.executeStatus = executeStatus;
    }

    public Bundle getBundle() {
        // Created on the first call and reused afterward, so extras one caller puts in are seen by
        // the next.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public String getDate() {
        return date;
    }

    public int getSubScript() {
        return subScript;
    }

    public boolean isAnimTask() {
        return animTask;
    }

    public boolean isCertainTask(String eventName) {
        // eventName must not be null, and a task whose event is null matches no name.
        return eventName.equals(event);
    }

    public String getReferenceBadgeKey() {
        return referenceBadgeKey;
    }

    public long getDailyTime() {
        return dailyTime;
    }

    public String getDailyBadgeLightUrl() {
        return dailyBadgeLightUrl;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isLightBadge() {
        return lightBadge;
    }

    public void setLightBadge(boolean lightBadge) {
        this.lightBadge = lightBadge;
    }

    public boolean isUnlockDailyBadge() {
        return unlockDailyBadge;
    }

    public void setUnlockDailyBadge(boolean unlockDailyBadge) {
        this.unlockDailyBadge = unlockDailyBadge;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
