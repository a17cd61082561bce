// Stand-in for the device metrics (DCM) client library, which no registry serves: creates and
// records events.
package com.amazon.client.metrics.thirdparty;

public interface MetricsFactory {

    MetricEvent createMetricEvent(String program, String source);

    ClickStreamMetricsEvent createClickStreamMetricEvent(String program, String source);

    void record(MetricEvent metricEvent, Priority priority, Channel channel);

    void record(MetricEvent metricEvent);
}
