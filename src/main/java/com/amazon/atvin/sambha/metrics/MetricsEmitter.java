package com.amazon.atvin.sambha.metrics;

/**
 * Counter-only metrics sink. Recorded counters may stay buffered until flushMetric is called.
 */
public interface MetricsEmitter {
    /**
     * Emit a counter metric.
     *
     * @param metricName  the name of the metric.
     * @param value       the metric's value.
     * @param methodName  name of the method.
     * @param className   name of the class.
     */
    void recordCounter(String metricName, long value, String methodName, String className);

    /**
     * Flush all metrics that have not been recorded yet at the emission site.
     */
    void flushMetric();
}
