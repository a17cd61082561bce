/*
 * Builds Minerva metric events in group "smash" with a fixed schema, each naming its metric and
 * carrying string dimensions. It then records them as timers or counters. When no Minerva service
 * is registered, every call silently does nothing.
 */
package com.amazon.mobile.mash.metrics;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.Map;

/**
 * Sends the web container's counters and timers to Minerva.
 */
public final class SMASHMetricsRecorder {
    static final String METRICS_GROUP = "smash";
    static final String SCHEMA = "smash/2/02330400";
    private static final SMASHMetricsRecorder INSTANCE = new SMASHMetricsRecorder();

    private SMASHMetricsRecorder() {
    }

    public static SMASHMetricsRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * @return an event named after the metric with the dimensions, or null when Minerva is absent
     */
    public MinervaWrapperMetricEvent createEvent(Enum<?> metric, Map<String, String> dimensions) {
        // Returning null here is how the record methods learn that Minerva is absent.
        final MinervaWrapperService minerva = ShopKitProvider.getServiceOrNull(MinervaWrapperService.class);
        if (minerva == null) {
            return null;
        }
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(METRICS_GROUP, SCHEMA);
        event.addString("metricName", metric.name());
        if (dimensions != null) {
            for (Map.Entry<String, String> entry : dimensions.entrySet()) {
                event.addString(entry.getKey(), entry.getValue());
            }
        }
        return event;
    }

    /**
     * Accepts the possibly null result of createEvent directly, so callers can chain the two calls
     * without a null check.
     */
    public void recordTimerMetricToMinerva(MinervaWrapperMetricEvent event, long value) {
        if (event == null) {
            return;
        }
        event.addLong("timer", value);
        ShopKitProvider.getService(MinervaWrapperService.class).recordMetricEvent(event);
    }

    public void recordCounterMetricToMinerva(Enum<?> metric, Map<String, String> dimensions) {
        final MinervaWrapperMetricEvent event = createEvent(metric, dimensions);
        if (event == null) {
            return;
        }
        // A counter is an event with count 1. Each call records a separate event rather than
        // incrementing a stored total.
        event.addLong("count", 1L);
        ShopKitProvider.getService(MinervaWrapperService.class).recordMetricEvent(event);
    }
}
