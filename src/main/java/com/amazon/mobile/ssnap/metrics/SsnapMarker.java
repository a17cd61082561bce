/*
 * Emits trace events for the steps of a feature launch through the tracing service. Every event
 * name is prefixed with "SSNAP_". A marker is built with from, given launch metadata from the
 * nested builder, and then bracketed by begin and end; both send the same name and metadata, so
 * the two events pair up. The static complete traces a step after the fact from its start uptime.
 * When the tracing service is absent, every call logs nothing.
 */
package com.amazon.mobile.ssnap.metrics;

import android.os.SystemClock;

import com.amazon.mShop.tracing.api.Event;
import com.amazon.mShop.tracing.api.TracingService;
import com.amazon.platform.service.ShopKitProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * A timed step of a feature launch, traced through the tracing service with the launch's feature,
 * launch point and launch type.
 */
public final class SsnapMarker {
    private final String mName;
    private final Metadata mMetadata;
    private long mStartUptime;

    private SsnapMarker(String name, Metadata metadata) {
        mName = name;
        mMetadata = metadata;
    }

    public static SsnapMarker from(String name, Metadata metadata) {
        return new SsnapMarker(name, metadata);
    }

    public static Metadata.Builder buildMetadata() {
        return new Metadata.Builder();
    }

    /** Traces a step that began at the given uptime and ends now. */
    public static void complete(String name, long startUptimeMillis) {
        TracingService tracing = ShopKitProvider.getServiceOrNull(TracingService.class);
        if (tracing != null) {
            // The duration comes from the uptime clock and is then placed on the Event.now()
            // clock. For example, a start uptime of 1000 and a current uptime of 1250 give 250 ms,
            // and the event starts 250 ms before Event.now().
            long duration = SystemClock.uptimeMillis() - startUptimeMillis;
            tracing.log(new Event.Complete("SSNAP_" + name, Event.now() - duration, duration));
        }
    }

    public SsnapMarker begin() {
        // The start uptime is recorded even when there is no tracing service.
        mStartUptime = SystemClock.uptimeMillis();
        TracingService tracing = ShopKitProvider.getServiceOrNull(TracingService.class);
        if (tracing != null) {
            tracing.log(new Event.Begin("SSNAP_" + mName).withMetadata(mMetadata.asMap()));
        }
        return this;
    }

    public void end() {
        TracingService tracing = ShopKitProvider.getServiceOrNull(TracingService.class);
        if (tracing != null) {
            tracing.log(new Event.End("SSNAP_" + mName).withMetadata(mMetadata.asMap()));
        }
    }

    /** The launch a marker belongs to. */
    public static final class Metadata {
        private final Map<String, String> mValues;

        private Metadata(Map<String, String> values) {
            mValues = values;
        }

        Map<String, String> asMap() {
            return mValues;
        }

        public static final class Builder {
            /**
             * Keys are fixed: "feature", "launchPoint" and "launchType". Calling a setter twice
             * keeps the last value.
             */
            private final Map<String, String> mValues = new HashMap<>();

            public Builder feature(String feature) {
                mValues.put("feature", feature);
                return this;
            }

            public Builder launchPoint(String launchPoint) {
                mValues.put("launchPoint", launchPoint);
                return this;
            }

            public Builder launchType(String launchType) {
                mValues.put("launchType", launchType);
                return this;
            }

            public Metadata build() {
                // The built Metadata holds this builder's own map, not a copy. Any setter called
                // after build therefore also changes the built Metadata.
                return new Metadata(mValues);
            }
        }
    }
}
