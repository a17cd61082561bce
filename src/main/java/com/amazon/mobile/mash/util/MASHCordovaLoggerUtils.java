/*
 * Sends a plugin call's service, action, page URL and raw arguments as one string map to the
 * shared MASHLogger, as a NON_CRITICAL "CordovaAPIUsage" record from "MASHCordova".
 */
package com.amazon.mobile.mash.util;

import com.amazon.mShop.loggingframework.api.MLFLogger;
import com.amazon.mobile.mash.loggingframework.MASHLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Records which Cordova plugin actions the pages call.
 */
public final class MASHCordovaLoggerUtils {
    private MASHCordovaLoggerUtils() {
    }

    public static void logCordovaAPIUsageForAnalysis(String service, String action, String url, String rawArgs) {
        // Each value goes through String.valueOf, so a null argument is stored as the text "null"
        // rather than as a null map value.
        final Map<String, String> data = new HashMap<>();
        data.put("service", String.valueOf(service));
        data.put("action", String.valueOf(action));
        data.put("url", String.valueOf(url));
        data.put("args", String.valueOf(rawArgs));
        MASHLogger.getInstance().recordLog("CordovaAPIUsage", "MASHCordova", MLFLogger.MLFLogLevel.NON_CRITICAL, data);
    }
}
