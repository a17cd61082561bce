package com.amazon.mShop.deeplink.metrics;

/**
 * Sends one link's telemetry somewhere.
 */
public interface DeepLinkTelemetryEmitter {
    void emit(DeepLinkTelemetry telemetry);
}
