/*
 * Sends one-off counters: each recordCount call builds a metric event under program
 * "PushEducationalPrompt" and source "Counts", adds the named counter with value 1, and records it
 * at once.
 */
package com.amazon.mShop.push.registration.educationalprompt;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Counters of the push opt-in prompt and state sync, to DCM program "PushEducationalPrompt".
 */
public final class EducationalPromptMetrics {
    private static final String PROGRAM = "PushEducationalPrompt";

    private EducationalPromptMetrics() {
    }

    public static void recordCount(final String name) {
        // The factory comes from the app context of the ShopKit ContextService, so the call needs
        // that service to be available.
        final MetricsFactory factory = AndroidMetricsFactoryImpl.getInstance(ShopKitProvider.getService(ContextService.class).getAppContext());
        final MetricEvent event = factory.createMetricEvent(PROGRAM, "Counts");
        event.addCounter(name, 1);
        factory.record(event);
    }
}
