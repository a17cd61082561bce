/*
 * Holds CloudWatch metric definitions and a timestamp; Gson writes the capitalized field names as
 * JSON keys.
 */
package com.amazon.atvin.sambha.katalmetrics.metrics.data;

import java.util.List;

public class AWSMetricLog {
    private List<CloudWatchMetric> CloudWatchMetrics;
    private long Timestamp;

    public AWSMetricLog(List<CloudWatchMetric> cloudWatchMetrics, long timestamp) {
        CloudWatchMetrics = cloudWatchMetrics;
        Timestamp = timestamp;
    }

    public AWSMetricLog(){}
}
