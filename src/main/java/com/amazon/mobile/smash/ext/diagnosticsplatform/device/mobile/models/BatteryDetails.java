/*
 * Holds the battery assessment's readings as strings, set one at a time; every field starts null.
 * Level, temperature and capacity are text, so any units or formatting come from whoever sets
 * them.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models;

/**
 * Details of the battery assessment.
 */
public class BatteryDetails {
    private String deviceOnChargeStatus;
    private String level;
    private String temperature;
    private String capacity;
    private String batteryState;

    public String getDeviceOnChargeStatus() {
        return deviceOnChargeStatus;
    }

    public void setDeviceOnChargeStatus(String deviceOnChargeStatus) {
        this.deviceOnChargeStatus = deviceOnChargeStatus;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(String batteryState) {
        this.batteryState = batteryState;
    }
}
