/*
 * Records the host and path of the request URL and whether the client was preloaded. Nothing is
 * sent before the request URL is set, or when the metrics service is absent.
 */
package com.amazon.mShop.deeplink.metrics.minervaMetrics;

import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;

/**
 * Which host and path a link came for.
 */
public class DeepLinkSourceEventMetric extends DeepLinkMinervaMetric {
    public DeepLinkSourceEventMetric() {
        super("deeplink/source/1");
    }

    public void recordAndEmit(DeepLinkTelemetry telemetry) {
        final MinervaWrapperMetricEvent event = newEvent();
        if (event == null || telemetry.getRequestUrl() == null) {
            return;
        }
        // A URL without a host or path sends the text null for that field.
        event.addString("host", String.valueOf(telemetry.getRequestUrl().getHost()));
        event.addString("path", String.valueOf(telemetry.getRequestUrl().getPath()));
        event.addString("clientPreloaded", String.valueOf(telemetry.isClientPreloaded()));
        record(event);
    }
}
