/*
 * Records one-off device metrics. Each call fetches the shared Android metrics factory, builds a
 * fresh event for the given group under a fixed source, adds a single counter or timer and records
 * it at once, so no state is kept between calls.
 */
package com.amazon.mShop.core.features.metrics.dcm;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.core.services.metrics.dcm.DcmMetricsProvider;
import com.amazon.mShop.platform.AndroidPlatform;

/**
 * Sends each counter or timer as one device metric event: the group is the event's program, the
 * name its counter or timer.
 */
public class DcmMetricsProviderImpl implements DcmMetricsProvider {
    /**
     * Every event carries this same source, so only the group and the name tell events apart.
     */
    private static final String SOURCE = "mShopAndroid";

    @Override
    public void logCounter(String group, String name) {
        MetricsFactory factory = getFactory();
        MetricEvent event = factory.createMetricEvent(group, SOURCE);
        // The increment is always 1, so each call counts a single occurrence.
        event.incrementCounter(name, 1);
        factory.record(event);
    }

    @Override
    public void logTimer(String group, String name, double time) {
        MetricsFactory factory = getFactory();
        MetricEvent event = factory.createMetricEvent(group, SOURCE);
        // The time is passed through unchanged, in whatever unit the caller uses.
        event.addTimer(name, time);
        factory.record(event);
    }

    /**
     * The factory is looked up again on every call rather than stored in a field.
     */
    private MetricsFactory getFactory() {
        return AndroidMetricsFactoryImpl.getInstance(AndroidPlatform.getInstance().getApplicationContext());
    }
}
