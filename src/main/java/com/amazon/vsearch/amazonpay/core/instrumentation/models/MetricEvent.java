package com.amazon.vsearch.amazonpay.core.instrumentation.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A named metric of the scan-and-pay flow. startMeasurement marks when a latency starts; emit
 * records the metric, with the auxiliary fields and the milliseconds since the measurement started.
 */
public class MetricEvent {
    private static final String TAG = "ScanAndPayMetrics";
    private static final List<String> EMITTED = Collections.synchronizedList(new ArrayList<>());

    private final String name;
    private final MetricEvent base;
    private final List<String> auxiliaryFields;
    private volatile long startTime = -1;

    public MetricEvent(String name) {
        this(name, null, Collections.emptyList());
    }

    private MetricEvent(String name, MetricEvent base, List<String> auxiliaryFields) {
        this.name = name;
        this.base = base;
        this.auxiliaryFields = auxiliaryFields;
    }

    public MetricEvent addAuxiliaryFields(String... fields) {
        List<String> all = new ArrayList<>(auxiliaryFields);
        all.addAll(Arrays.asList(fields));
        return new MetricEvent(name, base == null ? this : base, all);
    }

    public void startMeasurement() {
        (base == null ? this : base).startTime = System.currentTimeMillis();
    }

    public void emit() {
        long start = (base == null ? this : base).startTime;
        String record = name + auxiliaryFields + (start < 0 ? "" : " " + (System.currentTimeMillis() - start) + "ms");
        EMITTED.add(record);
        Log.i(TAG, record);
    }

    /** What has been emitted so far, oldest first. */
    public static List<String> emitted() {
        synchronized (EMITTED) {
            return new ArrayList<>(EMITTED);
        }
    }
}
