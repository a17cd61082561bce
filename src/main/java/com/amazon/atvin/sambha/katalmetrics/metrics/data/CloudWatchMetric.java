/*
 * Groups dimension name sets, metric definitions and a namespace; each inner dimension list names
 * a key MetricNodeGenerator also stores in the log map.
 */
package com.amazon.atvin.sambha.katalmetrics.metrics.data;

import java.util.List;

public class CloudWatchMetric {
    private List<List<String>> Dimensions;
    private List<Metric> Metrics;
    private String Namespace;

    public CloudWatchMetric(List<List<String>> dimensions, List<Metric> metrics, String namespace) {
        Dimensions = dimensions;
        Metrics = metrics;
        Namespace = namespace;
    }

    public CloudWatchMetric(){}
}
