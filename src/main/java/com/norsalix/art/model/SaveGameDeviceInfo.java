/*
 * Passes null as data, so a device record carries only the instance id, which is fixed once the
 * object is built.
 */
package com.norsalix.art.model;

/** The cloud save's record of the device that logged in last. */
public class SaveGameDeviceInfo extends SaveGameBaseData {
    private final String instanceId;

    public SaveGameDeviceInfo(String instanceId) {
        super(null);
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
