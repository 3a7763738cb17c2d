/*
 * Counters for one task, set together by the constructor in the order show, click, start, finish,
 * share. finish is read and changed only through its getter and setter.
 */
package com.norsalix.art.model;

/** One task's event counts. */
public class ReportEventItem {
    public int show;
    public int click;
    public int start;
    private int finish;
    public int share;

    public ReportEventItem(int show, int click, int start, int finish, int share) {
        this.show = show;
        this.click = click;
        this.start = start;
        this.finish = finish;
        this.share = share;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }
}
