/*
 * Sends ref-marker counts and elapsed-time metrics to the platform's AppXLogMetrics service, and
 * the fab methods send them to MinervaLogger as well, so one call records in both. A single lazily
 * created instance looks the service up once in its constructor and reuses it for every call.
 */
package com.amazon.mShop.contextualActions.utilities.metrics;

import android.text.TextUtils;

import com.amazon.mShop.contextualActions.utilities.weblab.ContextualActionsWeblabUtil;
import com.amazon.mShop.metrics.AppXLogMetrics;
import com.amazon.platform.service.ShopKitProvider;

public final class ContextualActionsMetricsLogger {

    private AppXLogMetrics logMetrics;
    private static ContextualActionsMetricsLogger INSTANCE;

    public static ContextualActionsMetricsLogger getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ContextualActionsMetricsLogger();
        }
        return INSTANCE;
    }

    ContextualActionsMetricsLogger() {
        logMetrics = ShopKitProvider.getService(AppXLogMetrics.class);
    }

    /**
     * Does nothing for a null or empty tag, or when the service lookup returned null. The second
     * argument is always passed as null.
     */
    public void logRefMarker(final String refTagInput, final boolean /* keyed */ shouldKeyMetric) {
        if (!TextUtils.isEmpty(refTagInput) && logMetrics != null) {
            logMetrics.logRefMarker(refTagInput, null, shouldKeyMetric);
        }
    }

    /**
     * Logs the refMarker, with a _cxi suffix unless the action bar is enabled.
     */
    @Deprecated
    public void logRefMarkerWithCXISuffix(final String refTagInput, final boolean shouldKeyMetric) {
        if (TextUtils.isEmpty(refTagInput)) {
            return;
        }
        // With the action bar enabled the tag is logged unchanged; otherwise a tag "foo" is logged
        // as "foo_cxi".
        if (ContextualActionsWeblabUtil.isActionBarEnabled()) {
            logRefMarker(refTagInput, shouldKeyMetric);
        } else {
            logRefMarker(refTagInput.concat("_cxi"), shouldKeyMetric);
        }
    }

    public void logTimerMetricsWithStartTime(final String refTagInput, double startTimeStamp) {
        if (TextUtils.isEmpty(refTagInput)) {
            return;
        }
        // Elapsed time is wall-clock milliseconds minus the caller's start, so a start of 1000 and
        // a current time of 1250 logs 250.
        double endTimeStamp = System.currentTimeMillis();
        logMetrics.logTimerMetric(refTagInput, endTimeStamp - startTimeStamp);
    }

    public void logFabMetrics(final String refTagInput,
                              final boolean shouldKeyMetric) {
        // Both branches log with keying on; the flag only decides whether the suffix rule applies.
        if (shouldKeyMetric) {
            logRefMarkerWithCXISuffix(refTagInput, true);
        } else {
            logRefMarker(refTagInput, true);
        }
        // Minerva always receives the unsuffixed tag, and it receives it even when the tag is
        // empty.
        MinervaLogger.getInstance().logRefMarker(refTagInput);
    }

    public void logFabTimerMetricsWithStartTime(final String refTagInput, double startTimeStamp) {
        logTimerMetricsWithStartTime(refTagInput, startTimeStamp);
        // The clock is read a second time here, so this duration can be slightly larger than the
        // one logged just before.
        MinervaLogger.getInstance().logTimerMetrics(refTagInput, System.currentTimeMillis() - startTimeStamp);
    }

}
