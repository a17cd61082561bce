/*
 * Holds one Wi-Fi reading whose getters fix the JSON names. @JsonProperty keeps "MACAddress",
 * "SSID" and "BSSID" in capitals, where Jackson's default names from these getters would be
 * "macaddress", "ssid" and "bssid", and pins "is5GHz".
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Details of the Wi-Fi assessment (frequency in MHz, signal in dBm, speed in Mbps).
 */
public class WifiDetails {
    private int frequency;
    /**
     * Set separately from frequency, so no check ties them together; frequency 5180 with is5GHz
     * false is accepted.
     */
    private boolean is5GHz;
    private String macAddress;
    /**
     * The int fields start at 0, so a value that was never set reads 0 and does not show as
     * missing.
     */
    private int signalStrength;
    private int maxWifiSpeed;
    private String ssid;
    private String bssid;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @JsonProperty("is5GHz")
    public boolean getIs5GHz() {
        return is5GHz;
    }

    public void setIs5GHz(boolean is5GHz) {
        this.is5GHz = is5GHz;
    }

    @JsonProperty("MACAddress")
    public String getMACAddress() {
        return macAddress;
    }

    public void setMACAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getMaxWifiSpeed() {
        return maxWifiSpeed;
    }

    public void setMaxWifiSpeed(int maxWifiSpeed) {
        this.maxWifiSpeed = maxWifiSpeed;
    }

    @JsonProperty("SSID")
    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    @JsonProperty("BSSID")
    public String getBSSID() {
        return bssid;
    }

    public void setBSSID(String bssid) {
        this.bssid = bssid;
    }
}
