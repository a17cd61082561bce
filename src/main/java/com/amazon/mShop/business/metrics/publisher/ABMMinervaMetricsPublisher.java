/*
 * Builds one metric event per call, in the shared business group and the given schema. The event
 * carries the name, a count of 1 and the predefined marketplace-id key, and is then recorded. When
 * no metrics service is registered, the call only logs a warning and drops the event.
 */
package com.amazon.mShop.business.metrics.publisher;

import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperPredefinedKeys;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Records a business counter (the metric name with count 1) under its Minerva schema.
 */
public final class ABMMinervaMetricsPublisher {

    private static final String TAG = ABMMinervaMetricsPublisher.class.getSimpleName();
    static final String METRIC_NAME = "metricName";
    static final String COUNT = "count";

    private ABMMinervaMetricsPublisher() {
    }

    public static void logCounterMetricEvent(final MinervaSchema schema, final String metricName) {
        // Looked up on every call, so a service registered later is picked up.
        final MinervaWrapperService minerva = ShopKitProvider.getServiceOrNull(MinervaWrapperService.class);
        if (minerva == null) {
            DebugUtil.Log.w(TAG, "No metrics service for " + metricName);
            return;
        }
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(MinervaSchema.GROUP_ID, schema.getSchemaId());
        event.addString(METRIC_NAME, metricName);
        event.addLong(COUNT, 1L);
        // Asks the service to fill in the marketplace id itself; no value is computed here.
        event.addPredefined(MinervaWrapperPredefinedKeys.MARKETPLACE_ID);
        minerva.recordMetricEvent(event);
    }
}
