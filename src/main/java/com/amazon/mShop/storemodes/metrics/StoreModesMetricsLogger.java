package com.amazon.mShop.storemodes.metrics;

import android.util.Log;

import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.storemodes.configurations.StoreConfigConstants;

/**
 * Logs the store modes' metrics (ref markers such as a bar tap or a weblab trigger) to the log.
 */
public final class StoreModesMetricsLogger {
    private static final String TAG = "StoreModesMetrics";

    private StoreModesMetricsLogger() {
    }

    /**
     * Logs the store's ref marker (its "storeRefmarker", else its name) followed by the suffix,
     * e.g. "fresh_b_s".
     */
    public static void logMetrics(StoreConfig storeConfig, String suffix) {
        if (storeConfig == null) {
            return;
        }
        String refMarker = storeConfig.getValue(StoreConfigConstants.STORE_REFMARKER);
        String prefix = refMarker != null ? refMarker : storeConfig.<String>getValue(StoreConfigConstants.STORE_NAME);
        logStoreModesMetrics(prefix + "_" + suffix, false);
    }

    /** Logs the metric name; a click-stream metric is marked as such. */
    public static void logStoreModesMetrics(String name, boolean isClickStream) {
        Log.i(TAG, (isClickStream ? "clickstream " : "") + name);
    }
}
