/*
 * Carries two lists of KeyValuePair entries, one for device info and one for device native data;
 * both are stored by reference and null until set.
 */
package com.amazon.rio.j2me.client.services.mShop;

import java.util.List;

public class IdentifyUserWithSisRequest {
    /**
     * A list rather than a map, so duplicate keys can sit side by side.
     */
    private List<KeyValuePair> deviceInfo;
    private List<KeyValuePair> deviceNativeData;

    public List<KeyValuePair> getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(List<KeyValuePair> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public List<KeyValuePair> getDeviceNativeData() {
        return deviceNativeData;
    }

    public void setDeviceNativeData(List<KeyValuePair> deviceNativeData) {
        this.deviceNativeData = deviceNativeData;
    }
}
