package com.amazon.mShop.bottomsheetframework.utilities.metrics;

import android.text.TextUtils;

import com.amazon.mShop.bottomsheetframework.utilities.weblab.BottomsheetFrameworkWeblabUtil;
import com.amazon.mShop.metrics.AppXLogMetrics;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Metrics logger for Bottomsheet trackers.
 */
public class BottomSheetFrameworkMetricsLogger {
    /**
     * MetricsLogger singleton instance.
     */
    private static BottomSheetFrameworkMetricsLogger INSTANCE;
    /**
     * Logging logMetrics.
     */
    private AppXLogMetrics logMetrics;

    /**
     * Created only on the first Minerva metric for "axfconsultafriend". It is never created for
     * other features or while Minerva logging is disabled.
     */
    private AXFConsultAFriendLogger cafLogger;

    /**
     * Initialize logMetrics.
     */
    public BottomSheetFrameworkMetricsLogger() {
        // Resolved once. If it is null, logRefMarker and logRefMarkerTimer do nothing for the life
        // of this instance.
        logMetrics = ShopKitProvider.getService(AppXLogMetrics.class);
    }
    
    /**
     * Get an instance of this class.
     *
     * @return INSTANCE.
     */
    public static BottomSheetFrameworkMetricsLogger getInstance() {
        // Created on first call. Later calls return the same instance, so the AppXLogMetrics
        // lookup runs once for it.
        if (INSTANCE == null) {
            INSTANCE = new BottomSheetFrameworkMetricsLogger();
        }
        return INSTANCE;
    }
    
    /**
     * Log ref marker to track.
     *
     * @param refMarker - ref marker to log
     * @param isTracked - tracked flag
     */
    public void logRefMarker(final String refMarker, boolean isTracked) {
        // Null or empty markers are dropped before reaching AppXLogMetrics.
        if (!TextUtils.isEmpty(refMarker) && (logMetrics != null)) {
            logMetrics.logRefMarker(refMarker, null, isTracked);
        }
    }
    
    /**
     * Log marker for timer.
     *
     * @param marker - marker for which time needs to be logged.
     * @param time   - time consumed for refMarker.
     */
    public void logRefMarkerTimer(final String marker, final long time) {
        if (!TextUtils.isEmpty(marker) && (logMetrics != null)) {
            logMetrics.logTimerMetric(marker, time);
        }
    }

    /**
     * This method is used to generate Minerva counter metrics:
     * @param featureName indicates the feature associated with the Bottomsheet.
     * @param eventName indicates each counter metric that is generated.
     */
    public void logMinervaCounterMetric(String featureName, String eventName) {
        // Checked before the feature match, so no Consult-a-Friend logger is created while Minerva
        // logging is off.
        if(!BottomsheetFrameworkWeblabUtil.isMinervaLoggingEnabled()) {
            return;
        }

        // Only this exact lowercase feature name is routed. Any other name, including null, is
        // silently ignored.
        if("axfconsultafriend".equals(featureName)) {
            getCafLogger().logRefMarker(eventName);
        }
    }

    /**
     * This method is used to generate Minerva timer metrics:
     * @param featureName indicates the feature associated with the Bottomsheet.
     * @param eventName indicates each timer metric that is generated.
     * @param timerValue holds the timer value.
     */
    public void logMinervaTimerMetric(String featureName, String eventName, double timerValue) {
        if(!BottomsheetFrameworkWeblabUtil.isMinervaLoggingEnabled()) {
            return;
        }

        // Uses the same gating and routing as logMinervaCounterMetric.
        if("axfconsultafriend".equals(featureName)) {
            getCafLogger().logTimerMetrics(eventName, timerValue);
        }
    }

    /**
     * This method returns a logger for the Consult-a-Friend feature.
     */
    private AXFConsultAFriendLogger getCafLogger() {
        if (cafLogger == null) {
            cafLogger = new AXFConsultAFriendLogger();
        }
        return cafLogger;
    }
}
