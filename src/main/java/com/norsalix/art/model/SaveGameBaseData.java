/*
 * Holds one saved string, fixed at construction.
 */
package com.norsalix.art.model;

/** A record in the cloud save: the saved data (JSON). */
public class SaveGameBaseData {
    public final String data;

    public SaveGameBaseData(String data) {
        this.data = data;
    }
}
