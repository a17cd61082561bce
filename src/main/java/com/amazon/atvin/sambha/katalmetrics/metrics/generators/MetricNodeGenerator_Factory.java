/*
 * Dagger factory for MetricNodeGenerator; create() returns one shared factory instance, but get()
 * still builds a new generator each call.
 */
package com.amazon.atvin.sambha.katalmetrics.metrics.generators;

import dagger.internal.Factory;

public final class MetricNodeGenerator_Factory implements Factory<MetricNodeGenerator> {

    private static final MetricNodeGenerator_Factory INSTANCE
            = new MetricNodeGenerator_Factory();

    @Override
    public MetricNodeGenerator get() {
        return new MetricNodeGenerator();
    }

    public static MetricNodeGenerator_Factory create() {
        return INSTANCE;
    }
}
