package com.amazon.mShop.business.signin;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.mShop.metrics.MetricsDcmWrapper;

/**
 * Counts a business sign-in event (count 1) in device metrics under the given source.
 */
public class ABDCMMetricLogger {

    public void logDCMMetric(final String metricName, final String source) {
        final MetricsDcmWrapper wrapper = MetricsDcmWrapper.getInstance();
        final MetricEvent event = wrapper.createMetricEvent(source);
        event.addCounter(metricName, 1.0);
        wrapper.logMetricEvent(event);
    }
}
