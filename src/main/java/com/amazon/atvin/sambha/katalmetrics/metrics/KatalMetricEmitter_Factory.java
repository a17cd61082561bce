/*
 * Dagger factory that builds a KatalMetricEmitter from two providers, one for MetricNodeGenerator
 * and one for KatalLogger. Each get() pulls both dependencies and calls the constructor, so the
 * emitter's constructor work (reading the app version and building its dimension map) runs again
 * per call.
 */
package com.amazon.atvin.sambha.katalmetrics.metrics;

import com.amazon.atvin.sambha.katalmetrics.KatalLogger;
import com.amazon.atvin.sambha.katalmetrics.metrics.generators.MetricNodeGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KatalMetricEmitter_Factory implements Factory<KatalMetricEmitter> {
    private final Provider<MetricNodeGenerator> metricNodeGeneratorProvider;
    private final Provider<KatalLogger> katalLoggerProvider;

    public KatalMetricEmitter_Factory(Provider<MetricNodeGenerator> metricNodeGeneratorProvider, Provider<KatalLogger> katalLoggerProvider) {
        this.metricNodeGeneratorProvider = metricNodeGeneratorProvider;
        this.katalLoggerProvider = katalLoggerProvider;
    }

    @Override
    public KatalMetricEmitter get() {
        // Argument order must match the constructor: generator first, logger second.
        return new KatalMetricEmitter(this.metricNodeGeneratorProvider.get(),
                this.katalLoggerProvider.get());
    }

    public static KatalMetricEmitter_Factory create(Provider<MetricNodeGenerator> metricNodeGeneratorProvider, Provider<KatalLogger> katalLoggerProvider){
        return new KatalMetricEmitter_Factory(metricNodeGeneratorProvider, katalLoggerProvider);
    }
}
