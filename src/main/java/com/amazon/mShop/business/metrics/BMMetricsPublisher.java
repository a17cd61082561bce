package com.amazon.mShop.business.metrics;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Publishes a business counter metric named by program, source and metric name.
 */
public class BMMetricsPublisher {

    static final String GROUP_ID = "ab_mshop_android";
    static final String SCHEMA_ID = "ab_metrics";
    private static final String TAG = BMMetricsPublisher.class.getSimpleName();

    public void logMetricEvent(final String program, final String source, final String metricName) {
        DebugUtil.Log.d(TAG, program + "/" + source + ": " + metricName);
        final MinervaWrapperService minerva = ShopKitProvider.getServiceOrNull(MinervaWrapperService.class);
        if (minerva == null) {
            return;
        }
        final MinervaWrapperMetricEvent event = minerva.createMetricEvent(GROUP_ID, SCHEMA_ID);
        event.addString("program", program);
        event.addString("source", source);
        event.addString("metricName", metricName);
        event.addLong("count", 1L);
        minerva.recordMetricEvent(event);
    }
}
