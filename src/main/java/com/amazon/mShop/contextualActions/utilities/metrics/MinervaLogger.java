/*
 * Forwards counter and timer metrics to the AXFMetricsEventService. Each call builds a new event
 * under one fixed group id, with a schema id chosen by the kind of metric. If the service is not
 * registered, every call does nothing.
 */
package com.amazon.mShop.contextualActions.utilities.metrics;

import com.amazon.mShop.contextualActions.AXFMetricsEventService;
import com.amazon.mShop.contextualActions.AXFMetricsLogger;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.platform.service.ShopKitProvider;

public class MinervaLogger implements AXFMetricsLogger {
    private final AXFMetricsEventService mEventService;
    /**
     * These identifiers are passed unchanged to createMetricEvent; counters and timers share the
     * group but use separate schemas.
     */
    private static final String GROUP_ID = "0mjdssg3";
    private static final String COUNTER_SCHEMA_ID = "r6za/2/02330400";
    private static final String TIMER_SCHEMA_ID = "02zq/2/01330400";
    private static MinervaLogger INSTANCE;

    public MinervaLogger() {
        mEventService = ShopKitProvider.getServiceOrNull(AXFMetricsEventService.class);
    }

    public static MinervaLogger getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MinervaLogger();
        }
        return INSTANCE;
    }

    @Override
    public void logRefMarker(final String refMarker) {
        if (mEventService != null) {
            // A fresh event is created on every call, so no event state carries over between
            // markers.
            final MinervaWrapperMetricEvent metricEvent = mEventService.createMetricEvent(GROUP_ID, COUNTER_SCHEMA_ID);
            mEventService.logRefMarker(metricEvent, refMarker);
        }
    }

    @Override
    public void logTimerMetrics(final String refMarker, final double loadTime) {
        if (mEventService != null) {
            final MinervaWrapperMetricEvent metricEvent = mEventService.createMetricEvent(GROUP_ID, TIMER_SCHEMA_ID);
            // loadTime is forwarded as given, and no unit conversion happens here.
            mEventService.logTimerMetrics(metricEvent, refMarker, loadTime);
        }
    }
}
