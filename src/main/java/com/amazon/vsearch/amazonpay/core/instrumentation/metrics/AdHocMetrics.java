/*
 * Holds a single shared metric event, EMBEDDED_EAP_LOADS, kept apart from the heartbeat and
 * experiment groups.
 */
package com.amazon.vsearch.amazonpay.core.instrumentation.metrics;

import com.amazon.vsearch.amazonpay.core.instrumentation.models.MetricEvent;

public final class AdHocMetrics {
    public static final MetricEvent EMBEDDED_EAP_LOADS = new MetricEvent("EMBEDDED_EAP_LOADS");

    private AdHocMetrics() {
    }
}
