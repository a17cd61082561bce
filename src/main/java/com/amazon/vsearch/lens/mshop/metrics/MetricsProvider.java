package com.amazon.vsearch.lens.mshop.metrics;

/**
 * The metrics session of the Lens screens.
 */
public class MetricsProvider extends com.amazon.vsearch.metrics.MetricsProvider {
}
