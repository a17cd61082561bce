/*
 * Gives each battery health state the word that getStatus returns; BatteryUtils maps
 * BatteryManager health codes to these words.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.enums;

/**
 * Battery states as the page gets them.
 */
public enum BatteryHealthStatus {
    BATTERY_GOOD("good"),
    BATTERY_OVERHEAT("overheat"),
    BATTERY_DEAD("dead"),
    BATTERY_OVER_VOLTAGE("over_voltage"),
    BATTERY_FAILURE("failure"),
    BATTERY_COLD("cold"),
    /**
     * The one constant BatteryUtils' health map leaves out.
     */
    BATTERY_UNKNOWN_STATUS("unknown");

    private final String status;

    BatteryHealthStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
