/*
 * Generic envelope whose data stays null when a reply body carries none.
 */
package com.norsalix.art.request;

/** The content server's answer: its data. */
public class ResultData<T> {
    public T data;
}
