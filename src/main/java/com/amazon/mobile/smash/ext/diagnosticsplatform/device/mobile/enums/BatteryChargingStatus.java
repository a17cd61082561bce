/*
 * Gives each charging state the lowercase word that getStatus returns to the page; BatteryUtils
 * maps BatteryManager status codes to these words.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.enums;

/**
 * Battery states as the page gets them.
 */
public enum BatteryChargingStatus {
    BATTERY_CHARGING("charging"),
    BATTERY_DISCHARGING("discharging"),
    BATTERY_FULL("full"),
    BATTERY_NOT_CHARGING("not_charging"),
    /**
     * The one constant BatteryUtils' status map leaves out.
     */
    BATTERY_CHARGING_UNKNOWN("unknown");

    private final String status;

    BatteryChargingStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
