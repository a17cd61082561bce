/*
 * Posts the feature host's counters and timers to the app's device metrics service as one event
 * each. Each public method only chooses the source name and whether the value is a timer, then
 * hands off to post. Counter values are widened from int to double on the way.
 */
package com.amazon.mobile.ssnap.metrics;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.mShop.metrics.MetricsDcmWrapper;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;

import java.util.Map;

/**
 * The feature host's counters and timers as the app's device metrics (DCM): one event per metric,
 * from source "SSNAP" (aggregates "SSNAPAggregate", Minerva metrics "SSNAPMinerva"), with the
 * feature and the metadata as strings.
 */
public class SsnapDcmMetricsDelegate implements MetricsDelegate {
    @Override
    public void postCounterMetric(String name, int count, String featureName, Map<String, String> metadata) {
        post("SSNAP", name, count, false, featureName, metadata);
    }

    @Override
    public void postTimerMetric(String name, double value, String featureName, Map<String, String> metadata) {
        post("SSNAP", name, value, true, featureName, metadata);
    }

    @Override
    public void postAggregateCounterMetric(String name, int count, String featureName, Map<String, String> metadata) {
        post("SSNAPAggregate", name, count, false, featureName, metadata);
    }

    @Override
    public void postAggregateTimerMetric(String name, double value, String featureName, Map<String, String> metadata) {
        post("SSNAPAggregate", name, value, true, featureName, metadata);
    }

    @Override
    public void postMinervaCounterMetric(String name, int count, String featureName, Map<String, String> metadata) {
        post("SSNAPMinerva", name, count, false, featureName, metadata);
    }

    @Override
    public void postMinervaTimerMetric(String name, double value, String featureName, Map<String, String> metadata) {
        post("SSNAPMinerva", name, value, true, featureName, metadata);
    }

    /**
     * Builds one event per call. It fetches the shared DCM wrapper, creates an event for the given
     * source, and adds the value as a timer or a counter. It then adds the feature name under the
     * key "featureName", followed by the metadata entries, and logs the event.
     */
    private static void post(String source, String name, double value, boolean timer, String featureName,
                             Map<String, String> metadata) {
        MetricsDcmWrapper dcm = MetricsDcmWrapper.getInstance();
        MetricEvent event = dcm.createMetricEvent(source);
        if (timer) {
            event.addTimer(name, value);
        } else {
            // An int count arrives here already widened to double, so a count of 3 is added as
            // 3.0.
            event.addCounter(name, value);
        }
        // A null feature name or null metadata adds nothing, so the event still carries its value.
        if (featureName != null) {
            event.addString("featureName", featureName);
        }
        if (metadata != null) {
            for (Map.Entry<String, String> entry : metadata.entrySet()) {
                // Entries with a null value are skipped, so {"a": "x", "b": null} adds only "a".
                if (entry.getValue() != null) {
                    event.addString(entry.getKey(), entry.getValue());
                }
            }
        }
        // The event is logged only after every field has been added to it.
        dcm.logMetricEvent(event);
    }
}
