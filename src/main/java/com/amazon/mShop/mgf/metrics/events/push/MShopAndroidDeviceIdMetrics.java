package com.amazon.mShop.mgf.metrics.events.push;

/**
 * Which kind of device id the push registration sent.
 */
public final class MShopAndroidDeviceIdMetrics {
    private MShopAndroidDeviceIdMetrics() {
    }

    public static void recordDeviceIdType(final String type) {
        PushMetrics.record("deviceid", "type", type);
    }
}
