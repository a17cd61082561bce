/*
 * Turns one DataPoints value into one Minerva event. The group id serves as the group and, with
 * SCHEMA_SUFFIX appended, as the schema; the metric's enum name is the key of the value.
 */
package com.amazon.mShop.metrics;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

import lombok.Builder;
import lombok.Getter;

/**
 * Records one value of a {@link MinervaMetrics} metric in a Minerva group (schema
 * "&lt;group&gt;/2/02330400"), with the app version and marketplace.
 */
public class MinervaMetricsRecorder {
    private static final String SCHEMA_SUFFIX = "/2/02330400";

    /**
     * Lombok supplies the getters that recordMetric reads and a builder, e.g.
     * DataPoints.builder().groupId(g).metric(m).value(v).build().
     */
    @Getter
    @Builder
    public static class DataPoints {
        private final String groupId;
        private final MinervaMetrics metric;
        private final long value;
    }

    public void recordMetric(final DataPoints dataPoints) {
        final MinervaWrapperService minerva = ShopKitProvider.getService(MinervaWrapperService.class);
        // Example: group "nav" gives schema "nav/2/02330400".
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(dataPoints.getGroupId(), dataPoints.getGroupId() + SCHEMA_SUFFIX);
        event.addLong(dataPoints.getMetric().name(), dataPoints.getValue());
        // These add only markers; the recording service supplies their values.
        event.addPredefined(MinervaWrapperPredefinedKeys.APP_VERSION);
        event.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        minerva.recordMetricEvent(event);
    }
}
