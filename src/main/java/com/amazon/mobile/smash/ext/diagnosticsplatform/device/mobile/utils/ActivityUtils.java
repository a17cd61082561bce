package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Device settings the assessments depend on.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** True when the device shares its connection as a Wi-Fi hotspot. */
    public static boolean isHotSpotOn(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        try {
            Method isWifiApEnabled = WifiManager.class.getDeclaredMethod("isWifiApEnabled");
            isWifiApEnabled.setAccessible(true);
            return (Boolean) isWifiApEnabled.invoke(wifiManager);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** True in airplane mode (read from the settings table of the given API level). */
    @SuppressWarnings("deprecation")
    public static boolean isAirplaneModeOn(Context context, int sdkInt) {
        if (sdkInt < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        }
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
