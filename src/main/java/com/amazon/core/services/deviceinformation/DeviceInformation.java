package com.amazon.core.services.deviceinformation;

/**
 * Facts about the device.
 */
public interface DeviceInformation {

    /** An id of this installation on the device, the same on every call. */
    String getPseudoDeviceID();
}
