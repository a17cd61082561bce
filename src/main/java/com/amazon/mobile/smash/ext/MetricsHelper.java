/*
 * Logs one counter as its own metric event: an event is created for the group, the counter is
 * added, and the event is logged at once.
 */
package com.amazon.mobile.smash.ext;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.mShop.metrics.MetricsDcmWrapper;

/**
 * Logs the diagnostics counters as metric events of their group.
 */
public final class MetricsHelper {

    private MetricsHelper() {
    }

    public static void logCounter(MetricName metricName, String group, double value) {
        MetricEvent event = MetricsDcmWrapper.getInstance().createMetricEvent(group);
        // name() gives the constant's declared name, so renaming a MetricName constant changes the
        // name the counter is recorded under.
        event.addCounter(metricName.name(), value);
        MetricsDcmWrapper.getInstance().logMetricEvent(event);
    }
}
