/*
 * Records a counter of one for each handling that starts.
 */
package com.amazon.mShop.deeplink.metrics.minervaMetrics;

import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;

/**
 * Counts a link handling that started.
 */
public class DeepLinkInitiatedEventMetric extends DeepLinkMinervaMetric {
    public DeepLinkInitiatedEventMetric() {
        super("deeplink/initiated/1");
    }

    public void recordCounterMetricAndEmit() {
        final MinervaWrapperMetricEvent event = newEvent();
        if (event != null) {
            event.addLong("DeepLinkInitiated", 1L);
        }
        // Called even when no event could be made. record ignores null, so an absent metrics
        // service sends nothing.
        record(event);
    }
}
