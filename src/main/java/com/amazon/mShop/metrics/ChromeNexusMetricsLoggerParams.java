package com.amazon.mShop.metrics;

/**
 * Parameters of the chrome's metric events.
 */
public final class ChromeNexusMetricsLoggerParams {
    private ChromeNexusMetricsLoggerParams() {
    }

    public enum Category {
        CHROME
    }

    public enum MetricType {
        CLICK,
        IMPRESSION
    }
}
