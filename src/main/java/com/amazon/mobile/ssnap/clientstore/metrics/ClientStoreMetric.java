/*
 * Names four fetch-duration metrics, each reported under its constant name, such as
 * SSNAP_FEATURE_RETRIEVAL_DURATION, as non-aggregate and with no Minerva metadata or string
 * dimensions, both of which are given as null.
 */
package com.amazon.mobile.ssnap.clientstore.metrics;

import com.amazon.mobile.ssnap.metrics.BaseMetric;

import java.util.Map;

/**
 * Metrics of the client store's feature fetches.
 */
public enum ClientStoreMetric implements BaseMetric {
    CLIENTSTORE_SSNAP_FEATURE_FETCH_DURATION,
    CLIENTSTORE_SSNAP_FEATURE_FETCH_FROM_CACHE_DURATION,
    CLIENTSTORE_SSNAP_FEATURE_FETCH_FROM_REMOTE_DURATION,
    SSNAP_FEATURE_RETRIEVAL_DURATION;

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean isAggregate() {
        return false;
    }

    @Override
    public Map<String, String> getMinervaMetadata() {
        return null;
    }

    @Override
    public String[] getMinervaStringDimensions() {
        return null;
    }
}
