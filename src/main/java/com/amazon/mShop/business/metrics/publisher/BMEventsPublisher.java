package com.amazon.mShop.business.metrics.publisher;

import com.amazon.mShop.business.metrics.enums.MinervaSchema;

/**
 * Publishes what the customer did on a business page ("page:event") as a startup-page counter.
 */
public class BMEventsPublisher {

    public void sendNativeEvent(final String page, final String event) {
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.AB_STARTUP_PAGE, page + ":" + event);
    }
}
