package com.amazon.mobile.ssnap.metrics;

import java.util.Map;

/**
 * A metric the feature host records: its name, whether an aggregate copy is kept, and its Minerva
 * keys.
 */
public interface BaseMetric {
    String getName();

    boolean isAggregate();

    /** Minerva metric, group and schema keys (MINERVA_METRIC_KEY, ...); a new map on each call, or null. */
    Map<String, String> getMinervaMetadata();

    String[] getMinervaStringDimensions();
}
