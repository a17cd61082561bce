/*
 * Records counter metrics through an AmazonMinerva client that is built once in the constructor.
 * The client is configured with the given region and device type, plus the OAuth provider,
 * child-profile verifier and user-control verifier from this package. Each counter becomes its own
 * MetricEvent tagged with method and class names, and flushMetric asks the client to push out
 * whatever it has buffered.
 */
package com.amazon.atvin.sambha.metrics;

import android.content.Context;

import com.amazon.minerva.client.thirdparty.api.AmazonMinerva;
import com.amazon.minerva.client.thirdparty.api.AmazonMinervaAndroidClientBuilder;
import com.amazon.minerva.client.thirdparty.api.MetricEvent;

public final class MetricsEmitterAndroidImpl implements MetricsEmitter {
    private final String marketplaceId;
    private final AmazonMinerva minervaClient;

    public MetricsEmitterAndroidImpl(Context context,
                                     String marketplaceId,
                                     String region,
                                     String deviceType,
                                     MAPOAuthProvider mapOAuthProvider,
                                     MAPChildProfileVerifier mapChildProfileVerifier,
                                     MAPUserControlVerifier mapUserControlVerifier) {
        this.marketplaceId = marketplaceId;
        // The client is built with the three collaborators, so token lookups and the child-profile
        // and usage-collection checks go through them.
        this.minervaClient = AmazonMinervaAndroidClientBuilder
                .standard(context)
                .withRegion(region)
                .withDeviceType(deviceType)
                .withOAuthProvider(mapOAuthProvider)
                .withChildProfileVerifier(mapChildProfileVerifier)
                .withUserControlVerifier(mapUserControlVerifier)
                .build();
    }

    @Override
    public void recordCounter(String metricName, long value, String methodName, String className) {
        minervaAddLong(metricName, value, methodName, className);
    }

    private void minervaAddLong(String metricName, long value, String methodName, String className) {
        // The event is keyed by the caller's method and class names, so counters from different
        // call sites stay in separate events.
        final MetricEvent event = new MetricEvent(methodName, className);
        event.addLong(metricName, value);
        // Recording hands the event to the client; flushMetric triggers sending anything it still
        // holds.
        minervaClient.record(event);
    }

    @Override
    public void flushMetric() {
        minervaClient.flush();
    }
}
