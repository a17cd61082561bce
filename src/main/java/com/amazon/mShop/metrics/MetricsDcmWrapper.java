/*
 * Singleton that creates device-metrics events under PROGRAM and records them. Both calls go
 * through factory(), so an event is recorded through the same DcmUtil client lookup that created
 * it.
 */
package com.amazon.mShop.metrics;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.mShop.metrics.dcm.DcmUtil;
import com.amazon.mShop.platform.AndroidPlatform;

/**
 * The app's device-metrics (DCM) events: made under the app's program and recorded through the
 * DCM client.
 */
public final class MetricsDcmWrapper {

    static final String PROGRAM = "MShopAndroid";
    private static final MetricsDcmWrapper INSTANCE = new MetricsDcmWrapper();

    private MetricsDcmWrapper() {
    }

    public static MetricsDcmWrapper getInstance() {
        return INSTANCE;
    }

    public MetricEvent createMetricEvent(final String source) {
        return factory().createMetricEvent(PROGRAM, source);
    }

    public void logMetricEvent(final MetricEvent event) {
        factory().record(event);
    }

    /**
     * Looked up on every call rather than held in a field, using the platform's application
     * context.
     */
    private static MetricsFactory factory() {
        return DcmUtil.getDcmMetricsFactory(AndroidPlatform.getInstance().getApplicationContext());
    }
}
