package com.amazon.mShop.contextualActions;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;

/**
 * Metrics of the contextual-action features: Minerva counters and timers keyed by ref marker, and
 * clickstream ref markers.
 */
public interface AXFMetricsEventService {
    MinervaWrapperMetricEvent createMetricEvent(String groupId, String schemaId);

    void logRefMarker(MinervaWrapperMetricEvent event, String refMarker);

    void logTimerMetrics(MinervaWrapperMetricEvent event, String refMarker, double timer);

    void logClickstreamMetric(String refMarker, boolean pageTouch);
}
