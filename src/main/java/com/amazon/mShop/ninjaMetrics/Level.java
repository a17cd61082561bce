package com.amazon.mShop.ninjaMetrics;

/**
 * Severity of a metric event.
 */
public enum Level {
    INFO,
    WARN,
    ERROR
}
