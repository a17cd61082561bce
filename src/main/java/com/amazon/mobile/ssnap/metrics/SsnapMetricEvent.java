/*
 * Describes one metric occurrence: the base metric, the feature it concerns, an optional
 * exception, and string dimensions. The public constructors make events with no exception and an
 * empty, mutable metadata map. The Builder can add an exception and dimensions but always makes
 * events that are not per feature. getName is where the per-feature flag takes effect.
 */
package com.amazon.mobile.ssnap.metrics;

import com.amazon.mobile.ssnap.clientstore.featurestore.Feature;

import java.util.HashMap;
import java.util.Map;

/**
 * One metric to record: the metric, the feature it is about, an exception that caused it, and
 * extra dimensions. A per-feature event carries the feature's name in its metric name.
 */
public class SsnapMetricEvent {
    private final BaseMetric mBaseMetric;
    private final String mFeatureName;
    private final boolean mPerFeature;
    private final Exception mException;
    private final Map<String, String> mMetadata;

    public SsnapMetricEvent(BaseMetric metric) {
        this(metric, null);
    }

    public SsnapMetricEvent(BaseMetric metric, String featureName) {
        this(metric, featureName, false, null, new HashMap<>());
    }

    /**
     * @param perFeature the metric is named after the feature ("NAME:feature")
     */
    public SsnapMetricEvent(BaseMetric metric, Feature feature, boolean perFeature) {
        // A null feature gives a null feature name. getName then falls back to the base metric
        // name even when perFeature is true.
        this(metric, feature == null ? null : feature.getFeatureName(), perFeature, null, new HashMap<>());
    }

    private SsnapMetricEvent(BaseMetric metric, String featureName, boolean perFeature, Exception exception,
                             Map<String, String> metadata) {
        mBaseMetric = metric;
        mFeatureName = featureName;
        mPerFeature = perFeature;
        mException = exception;
        mMetadata = metadata;
    }

    public String getName() {
        // For example, FEATURE_LAUNCH for feature "Cart" with perFeature true gives
        // "FEATURE_LAUNCH:Cart". Without perFeature, or without a feature name, the result is just
        // "FEATURE_LAUNCH".
        return mPerFeature && mFeatureName != null ? mBaseMetric.getName() + ":" + mFeatureName : mBaseMetric.getName();
    }

    public BaseMetric getBaseMetric() {
        return mBaseMetric;
    }

    public String getFeatureName() {
        return mFeatureName;
    }

    public Exception getException() {
        return mException;
    }

    public Map<String, String> getMetadata() {
        // This returns the live map held by the event, so a caller's changes to it show up in the
        // event.
        return mMetadata;
    }

    public static class Builder {
        private final BaseMetric mMetric;
        private String mFeatureName;
        private Exception mException;
        private final Map<String, String> mMetadata = new HashMap<>();

        public Builder(BaseMetric metric) {
            mMetric = metric;
        }

        /** The feature's name, when the feature is known. */
        public Builder feature(Feature feature) {
            // A null feature or feature name is ignored, so an earlier non-null name stays in
            // place.
            if (feature != null) {
                mFeatureName = feature.getFeatureName();
            }
            return this;
        }

        public Builder featureName(String featureName) {
            if (featureName != null) {
                mFeatureName = featureName;
            }
            return this;
        }

        public Builder exception(Exception exception) {
            mException = exception;
            return this;
        }

        public Builder metadata(String key, String value) {
            // A repeated key replaces the earlier value.
            mMetadata.put(key, value);
            return this;
        }

        public SsnapMetricEvent build() {
            // The builder's map is handed over without a copy, and perFeature is always false
            // here.
            return new SsnapMetricEvent(mMetric, mFeatureName, false, mException, mMetadata);
        }
    }
}
