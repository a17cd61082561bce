/*
 * Builds a log entry carrying a CloudWatch embedded-metric map from a dimension map and one
 * metric's metadata. getKatalLogMetricNode makes a "warn" Log whose Context holds the timestamp,
 * then getEMFLogNode builds a flat map with the metric value, each dimension value and an "_aws"
 * block from getAwsLogData, and sets that map on the context. No state is kept between calls.
 */
package com.amazon.atvin.sambha.katalmetrics.metrics.generators;

import com.amazon.atvin.sambha.katalmetrics.metrics.data.AWSMetricLog;
import com.amazon.atvin.sambha.katalmetrics.metrics.data.CloudWatchMetric;
import com.amazon.atvin.sambha.katalmetrics.metrics.data.Context;
import com.amazon.atvin.sambha.katalmetrics.metrics.data.Log;
import com.amazon.atvin.sambha.katalmetrics.metrics.data.Metric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * This class is responsible to create entire logging node for CloudWatch metric,
 * using EMF logger structure.
 */
public class MetricNodeGenerator {

    @Inject
    public MetricNodeGenerator() {
    }

    public Map<String, Object> getEMFLogNode(Map<String, Object> paramMap, MetricMetaData paramMetricMetaData) throws JSONException {
        Map<String, Object> mapObject = new HashMap<>();
        // The metric value is stored under its own name; a dimension with the same key, put
        // afterwards in the loop, would replace it.
        mapObject.put(paramMetricMetaData.metricName, Long.valueOf(paramMetricMetaData.value));

        List<List<String>> dimensions = new ArrayList<>();
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            // Each key becomes its own one-name dimension set, so keys Platform and os give
            // [[Platform], [os]], and each value sits in the map beside the metric value.
            dimensions.add(Arrays.asList(new String[] { entry.getKey() }));
            mapObject.put(entry.getKey(), entry.getValue());
        }

        AWSMetricLog aWSMetricLog = getAwsLogData(dimensions, paramMetricMetaData);
        // Gson serializes this object as a nested JSON object under "_aws".
        mapObject.put("_aws", aWSMetricLog);

        return mapObject;
    }

    public AWSMetricLog getAwsLogData(List<List<String>> dimensions, MetricMetaData paramMetricMetaData) {
        Metric metric = new Metric(paramMetricMetaData.metricName, paramMetricMetaData.unit);
        // Each log describes exactly one metric, wrapped in one CloudWatchMetric.
        CloudWatchMetric cloudWatchMetric = new CloudWatchMetric(dimensions, Arrays.asList(metric), paramMetricMetaData.namespace);
        return new AWSMetricLog(Arrays.asList(cloudWatchMetric), paramMetricMetaData.timeStamp);
    }

    public Log getKatalLogMetricNode(Map<String, Object> paramMap, MetricMetaData paramMetricMetaData) throws JSONException {
        Log noteCW = getKatalLogNode("warn",
                "mWeb In mShop Latency Metrics",
                paramMetricMetaData.timeStamp);

        Map<String, Object> dimensionNote =
                getEMFLogNode(paramMap, paramMetricMetaData);

        // getKatalLogNode always creates a Context, so getContext() is not null here.
        noteCW.getContext().setEmfLog(dimensionNote);

        return noteCW;
    }

    public Log getKatalLogNode(String level, String message, long timeStamp) {
        Context context = new Context();
        context.setLogTime(timeStamp);
        return new Log(level, message, context);
    }

    /**
     * Package-private fields, read directly by the methods above.
     */
    public static class MetricMetaData {
        String namespace;

        String unit;

        long timeStamp;

        long value;

        String metricName;

        public MetricMetaData(String namespace, String metricName, long value, String unit, long timeStamp) {
            this.namespace = namespace;
            this.metricName = metricName;
            this.value = value;
            this.unit = unit;
            this.timeStamp = timeStamp;
        }
    }
}
