/*
 * A callback with two outcomes: one method receives the record that was looked up, and the other
 * receives the RuntimeException of a failed lookup.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.SaveGameBaseData;

/** The cloud save's answer to a record lookup: the record (null when there is none), or the failure. */
public interface SaveGameCallback {
    void onDeviceInfoChecked(SaveGameBaseData data);

    void onDeviceInfoFailed(RuntimeException runtimeException);
}
