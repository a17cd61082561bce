// Stand-in for the device metrics (DCM) client library, which no registry serves. Nothing is
// uploaded: each recorded event is logged and kept in memory (getRecordedEvents) in the order
// it came.
package com.amazon.client.metrics.thirdparty;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static final String TAG = "DCMMetrics";
    private static AndroidMetricsFactoryImpl instance;

    private final List<MetricEvent> recorded = Collections.synchronizedList(new ArrayList<>());

    private AndroidMetricsFactoryImpl() {
    }

    public static synchronized MetricsFactory getInstance(final Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    @Override
    public MetricEvent createMetricEvent(final String program, final String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public ClickStreamMetricsEvent createClickStreamMetricEvent(final String program, final String source) {
        return new ClickStreamMetricsEvent(program, source);
    }

    @Override
    public void record(final MetricEvent metricEvent, final Priority priority, final Channel channel) {
        Log.i(TAG, priority + "/" + channel + " " + metricEvent);
        recorded.add(metricEvent);
    }

    @Override
    public void record(final MetricEvent metricEvent) {
        record(metricEvent, Priority.NORMAL, Channel.ANONYMOUS);
    }

    /** The events recorded so far. */
    public List<MetricEvent> getRecordedEvents() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }
}
