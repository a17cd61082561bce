/*
 * Records one event per link with its handling id, the decision's outcome (NONE before a decision
 * is set), and every duration the stopwatch has measured so far.
 */
package com.amazon.mShop.deeplink.metrics.minervaMetrics;

import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;
import com.amazon.mShop.minerva.api.MinervaWrapperMetricEvent;

import java.util.Map;

/**
 * The outcome of a link and its timings.
 */
public class DeepLinkEventMetric extends DeepLinkMinervaMetric {
    public DeepLinkEventMetric() {
        super("deeplink/event/1");
    }

    public void recordAndEmit(DeepLinkTelemetry telemetry) {
        final MinervaWrapperMetricEvent event = newEvent();
        if (event == null) {
            return;
        }
        event.addString("deepLinkId", telemetry.getDeepLinkId());
        event.addString("outcome", telemetry.getDeepLinkResult() == null ? "NONE" : telemetry.getDeepLinkResult().getOutcome().name());
        // Only stopped steps appear here. A step that is still running, such as total latency
        // before it is stopped, is left out.
        for (Map.Entry<String, Long> duration : telemetry.getDurations().entrySet()) {
            event.addLong(duration.getKey(), duration.getValue());
        }
        record(event);
    }
}
