package com.amazon.mShop.crm;

/**
 * Crash recovery counters; each is reported to Minerva as "&lt;prefix&gt;/&lt;suffix&gt;".
 */
public enum CrashRecoveryMetrics {
    CRASH_COUNT_PREFIX("CRMv2/CrashCount");

    private final String metricName;

    CrashRecoveryMetrics(final String metricName) {
        this.metricName = metricName;
    }

    public void reportWithMetricSuffix(final String suffix) {
        new CrashRecoveryMetricsMinervaReporter().report(metricName + "/" + suffix, 1);
    }
}
