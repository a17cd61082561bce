package com.amazon.vsearch.metrics;

import java.util.UUID;

/**
 * Session of the visual-search metrics: one id per app process.
 */
public class MetricsProvider {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public String getAmazonSessionId() {
        return SESSION_ID;
    }
}
