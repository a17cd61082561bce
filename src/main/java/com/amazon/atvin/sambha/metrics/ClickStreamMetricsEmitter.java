/*
 * Records metric events through a MetricsFactory obtained from the Android context, always at
 * normal priority, choosing the channel from each event's own anonymity flag.
 */
package com.amazon.atvin.sambha.metrics;

import android.content.Context;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.Channel;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.client.metrics.thirdparty.Priority;

public final class ClickStreamMetricsEmitter {

    private final MetricsFactory metricsFactory;

    public ClickStreamMetricsEmitter(Context context) {
        metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
    }

    public void recordWithPriorityAndChannel(final MetricEvent metricEvent) {
        // An event whose getAnonymous() is true goes to ANONYMOUS; any other goes to
        // NON_ANONYMOUS.
        Channel channel = metricEvent.getAnonymous() ? Channel.ANONYMOUS : Channel.NON_ANONYMOUS;
        metricsFactory.record(metricEvent, Priority.NORMAL, channel);
    }
}
