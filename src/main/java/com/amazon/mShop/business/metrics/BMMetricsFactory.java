/*
 * Holds one publisher, created when the class loads, and returns that same instance to every
 * caller.
 */
package com.amazon.mShop.business.metrics;

/**
 * Hands out the business metrics publisher.
 */
public final class BMMetricsFactory {

    private static final BMMetricsPublisher PUBLISHER = new BMMetricsPublisher();

    private BMMetricsFactory() {
    }

    public static BMMetricsPublisher getMetricsPublisher() {
        return PUBLISHER;
    }
}
