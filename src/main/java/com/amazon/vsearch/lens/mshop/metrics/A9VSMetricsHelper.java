package com.amazon.vsearch.lens.mshop.metrics;

import android.content.Context;

/**
 * The Lens screens' entry to the visual-search metrics helper.
 */
public final class A9VSMetricsHelper {
    private A9VSMetricsHelper() {
    }

    public static com.amazon.vsearch.modes.metrics.A9VSMetricsHelper init(Context context, MetricsProvider metricsProvider) {
        return com.amazon.vsearch.modes.metrics.A9VSMetricsHelper.init(context, metricsProvider);
    }
}
