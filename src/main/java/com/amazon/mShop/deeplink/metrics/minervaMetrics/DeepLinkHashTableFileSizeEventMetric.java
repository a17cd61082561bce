/*
 * Records the version of the config held by the shared provider, paired with the handling id.
 * Nothing is sent when the metrics service is absent.
 */
package com.amazon.mShop.deeplink.metrics.minervaMetrics;

import com.amazon.mShop.config.DeeplinkConfigProvider;
import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;

/**
 * The version of the link config a link was decided with.
 */
public class DeepLinkHashTableFileSizeEventMetric extends DeepLinkMinervaMetric {
    public DeepLinkHashTableFileSizeEventMetric() {
        super("deeplink/config/1");
    }

    public void recordAndEmit(DeepLinkTelemetry telemetry) {
        final MinervaWrapperMetricEvent event = newEvent();
        if (event == null) {
            return;
        }
        event.addString("deepLinkId", telemetry.getDeepLinkId());
        // The version is read when the metric is emitted, not when the link was decided, so a
        // config refreshed in between reports the newer version.
        event.addString("configVersion", DeeplinkConfigProvider.getInstance().getConfig().getVersion());
        record(event);
    }
}
