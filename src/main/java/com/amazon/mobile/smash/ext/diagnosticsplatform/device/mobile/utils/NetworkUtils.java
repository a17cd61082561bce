/*
 * Maps TelephonyManager's network type codes to generation labels in a public HashMap built once
 * at class load. A code not listed here, such as NETWORK_TYPE_UNKNOWN, returns null.
 */
package com.amazon.mobile.smash.ext.diagnosticsplatform.device.mobile.utils;

import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the mobile network types (TelephonyManager.NETWORK_TYPE_*).
 */
public final class NetworkUtils {
    /**
     * Eighteen codes share four labels, so the map can't be inverted: five give "2G", ten give
     * "3G", two give "4G" and one gives "5G".
     */
    public static final Map<Integer, String> networkTypeStringMap = new HashMap<>();

    static {
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_GPRS, "2G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_EDGE, "2G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_CDMA, "2G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_1xRTT, "2G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_GSM, "2G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_UMTS, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_EVDO_0, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_EVDO_A, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_EVDO_B, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_HSDPA, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_HSUPA, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_HSPA, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_HSPAP, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_EHRPD, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_TD_SCDMA, "3G");
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_LTE, "4G");
        // IWLAN is labelled "4G" alongside LTE, so a "4G" label does not mean the network is LTE.
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_IWLAN, "4G");
        // These TelephonyManager values are compile-time int constants copied into this class, so
        // building the map touches no TelephonyManager field at run time.
        networkTypeStringMap.put(TelephonyManager.NETWORK_TYPE_NR, "5G");
    }

    private NetworkUtils() {
    }
}
