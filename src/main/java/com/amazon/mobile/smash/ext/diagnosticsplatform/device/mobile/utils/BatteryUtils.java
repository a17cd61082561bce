/*
 * Builds two lookup tables once, when the class loads: BatteryManager's integer health codes and
 * charging status codes, each mapped to the word of BatteryHealthStatus or BatteryChargingStatus.
 * Callers use get on the public maps and receive null for any code without an entry.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils;

import android.os.BatteryManager;

import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.enums.BatteryChargingStatus;
import com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.enums.BatteryHealthStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The battery's health and charging values (BatteryManager) as the page's words.
 */
public final class BatteryUtils {
    /**
     * Holds six health codes. BatteryManager.BATTERY_HEALTH_UNKNOWN has no entry, so it and any
     * other unlisted code give null, and the word "unknown" is never produced from this map.
     */
    public static final Map<Integer, String> batteryHealthStatusMap = new HashMap<>();
    /**
     * Holds four status codes, so get(BatteryManager.BATTERY_STATUS_FULL) gives "full", but
     * BATTERY_STATUS_UNKNOWN gives null rather than "unknown".
     */
    public static final Map<Integer, String> batteryChargingStatusMap = new HashMap<>();

    static {
        batteryHealthStatusMap.put(BatteryManager.BATTERY_HEALTH_GOOD, BatteryHealthStatus.BATTERY_GOOD.getStatus());
        batteryHealthStatusMap.put(BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryHealthStatus.BATTERY_OVERHEAT.getStatus());
        batteryHealthStatusMap.put(BatteryManager.BATTERY_HEALTH_DEAD, BatteryHealthStatus.BATTERY_DEAD.getStatus());
        batteryHealthStatusMap.put(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, BatteryHealthStatus.BATTERY_OVER_VOLTAGE.getStatus());
        batteryHealthStatusMap.put(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, BatteryHealthStatus.BATTERY_FAILURE.getStatus());
        batteryHealthStatusMap.put(BatteryManager.BATTERY_HEALTH_COLD, BatteryHealthStatus.BATTERY_COLD.getStatus());
        batteryChargingStatusMap.put(BatteryManager.BATTERY_STATUS_CHARGING, BatteryChargingStatus.BATTERY_CHARGING.getStatus());
        batteryChargingStatusMap.put(BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryChargingStatus.BATTERY_DISCHARGING.getStatus());
        batteryChargingStatusMap.put(BatteryManager.BATTERY_STATUS_FULL, BatteryChargingStatus.BATTERY_FULL.getStatus());
        batteryChargingStatusMap.put(BatteryManager.BATTERY_STATUS_NOT_CHARGING, BatteryChargingStatus.BATTERY_NOT_CHARGING.getStatus());
    }

    private BatteryUtils() {
    }
}
