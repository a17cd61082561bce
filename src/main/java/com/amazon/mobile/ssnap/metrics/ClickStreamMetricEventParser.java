package com.amazon.mobile.ssnap.metrics;

import com.amazon.client.metrics.thirdparty.MetricsFactory;

/**
 * Turns the click-stream metrics of features into metric events of the given factory.
 */
public class ClickStreamMetricEventParser {
    private final MetricsFactory mMetricsFactory;

    public ClickStreamMetricEventParser(MetricsFactory metricsFactory) {
        mMetricsFactory = metricsFactory;
    }
}
