/*
 * Records one event that pairs the handling id with the treatment the link ran under. A null
 * treatment is sent as the text null, and nothing is sent when the metrics service is absent.
 */
package com.amazon.mShop.deeplink.metrics.minervaMetrics;

import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;

/**
 * The pay-app weblab treatment a link was handled under.
 */
public class DeepLinkAmazonPayAppEventMetric extends DeepLinkMinervaMetric {
    public DeepLinkAmazonPayAppEventMetric() {
        super("deeplink/payapp/1");
    }

    public void recordAndEmit(DeepLinkTelemetry telemetry, String treatment) {
        final MinervaWrapperMetricEvent event = newEvent();
        if (event == null) {
            return;
        }
        event.addString("deepLinkId", telemetry.getDeepLinkId());
        event.addString("treatment", String.valueOf(treatment));
        record(event);
    }
}
