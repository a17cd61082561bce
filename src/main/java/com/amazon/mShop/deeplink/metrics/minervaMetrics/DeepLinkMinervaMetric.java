/*
 * Base of the link metrics. Each subclass names its schema, builds an event with newEvent, fills
 * it in, and passes it to record; all of them use the same metrics group.
 */
package com.amazon.mShop.deeplink.metrics.minervaMetrics;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;
import com.amazon.mShop.minerva.api.MinervaWrapperService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * A Minerva event of the link handling.
 */
abstract class DeepLinkMinervaMetric {
    static final String METRICS_GROUP = "mshop-deeplink";
    private final String mSchemaId;

    DeepLinkMinervaMetric(String schemaId) {
        mSchemaId = schemaId;
    }

    /**
     * @return a new event, or null when Minerva is absent
     */
    MinervaWrapperMetricEvent newEvent() {
        final MinervaWrapperService minerva = ShopKitProvider.getServiceOrNull(MinervaWrapperService.class);
        return minerva == null ? null : minerva.createMetricEvent(METRICS_GROUP, mSchemaId);
    }

    /**
     * A null event is skipped. The service is looked up again here with getService rather than
     * reused from newEvent.
     */
    void record(MinervaWrapperMetricEvent event) {
        if (event != null) {
            ShopKitProvider.getService(MinervaWrapperService.class).recordMetricEvent(event);
        }
    }
}
