/*
 * Sends Consult-a-Friend Minerva metrics through the AXF metrics event service, which is looked up
 * once when the logger is built. Each call creates a fresh metric event under one shared group id,
 * choosing the counter schema for ref markers or the timer schema for timed values, and then hands
 * that event back to the same service to log it.
 */
package com.amazon.mShop.bottomsheetframework.utilities.metrics;

import com.amazon.mShop.contextualActions.AXFMetricsEventService;
import com.amazon.mShop.contextualActions.AXFMetricsLogger;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Logger class for the Consult-A-Friend feature - a Minerva schema implementation for Consult-a-Friend feature.
 */

public class AXFConsultAFriendLogger implements AXFMetricsLogger {
    private final AXFMetricsEventService mEventService;
    private static final String CAF_GROUP_ID                    = "19qjqh3q";
    private static final String CAF_COUNTER_SCHEMA_ID           = "8tu8/2/02330400";
    private static final String CAF_TIMER_SCHEMA_ID             = "6m7d/2/01330400";

    public AXFConsultAFriendLogger() {
        // This may be null when the service is not registered; both methods then do nothing, so no
        // metric is logged and no exception is thrown.
        this.mEventService = ShopKitProvider.getServiceOrNull(AXFMetricsEventService.class);
    }

    @Override
    public void logRefMarker(String refMarker) {
        if (mEventService != null) {
            final MinervaWrapperMetricEvent metricEvent = mEventService.createMetricEvent(CAF_GROUP_ID,
                CAF_COUNTER_SCHEMA_ID);
            mEventService.logRefMarker(metricEvent, refMarker);
        }
    }

    @Override
    public void logTimerMetrics(String refMarker, double value) {
        if (mEventService != null) {
            final MinervaWrapperMetricEvent metricEvent = mEventService.createMetricEvent(CAF_GROUP_ID,
                CAF_TIMER_SCHEMA_ID);
            mEventService.logTimerMetrics(metricEvent, refMarker, value);
        }
    }
}
