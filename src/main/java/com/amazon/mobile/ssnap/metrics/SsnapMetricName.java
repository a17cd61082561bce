/*
 * Lists the feature host's metrics. Each constant reports its own constant name as the metric
 * name, together with a flag saying whether it is an aggregate metric. None of them supplies
 * Minerva metadata or dimensions.
 */
package com.amazon.mobile.ssnap.metrics;

import java.util.Map;

/**
 * The feature host's metrics.
 */
public enum SsnapMetricName implements BaseMetric {
    ACTIVITY_RESULT_NOT_HANDLED_CORE_DESTROYED,
    ANIMATE_TO_FIRST_CONTENTFUL_PAINT_DURATION,
    BUNDLE_ADOPTION_RATE,
    CLICK_TO_FIRST_CONTENTFUL_PAINT_DURATION,
    DEEPLINK_LAUNCH_FAILED,
    DEEPLINK_LAUNCH_SUCCESS,
    /**
     * Six constants are built with true: the launch, aborted launch, network-failed launch, reload
     * and the two sorry-screen-shown metrics. All the others are not aggregates.
     */
    FEATURE_LAUNCH(true),
    FEATURE_LAUNCH_ABORTED(true),
    FEATURE_LAUNCH_FAILED_WITH_NETWORK_ERROR(true),
    FEATURE_LOAD_DURATION_SSNAP,
    FEATURE_RELOAD(true),
    INGRESS_TO_FIRST_PAINT_COLD_LOAD_DURATION,
    INGRESS_TO_FIRST_PAINT_DURATION_SSNAP,
    INGRESS_TO_FIRST_PAINT_HOT_LOAD_DURATION,
    INGRESS_TO_FIRST_PAINT_WARM_LOAD_DURATION,
    LAUNCH_API_FAILED,
    LAUNCH_API_SUCCESS,
    SORRY_SCREEN_ATTEMPT,
    SORRY_SCREEN_SHOWN(true),
    SORRY_SCREEN_SHOWN_EXCLUDES_NETWORK_ERRORS(true),
    SSNAP_CANARY_LAUNCH_FAILED,
    SSNAP_CANARY_LAUNCH_SUCCESS,
    SSNAP_SCOPES_LIFECYCLE_LISTENER_MISMATCH,
    SSNAP_SCOPES_MISSING_DEPENDENCY,
    URL_INTERCEPTION_LAUNCH_FAILED,
    URL_INTERCEPTION_LAUNCH_SUCCESS;

    private final boolean mAggregate;

    SsnapMetricName() {
        this(false);
    }

    SsnapMetricName(boolean aggregate) {
        mAggregate = aggregate;
    }

    @Override
    public String getName() {
        // The enum constant's name is used as it stands, for example "FEATURE_LAUNCH".
        return name();
    }

    @Override
    public boolean isAggregate() {
        return mAggregate;
    }

    @Override
    public Map<String, String> getMinervaMetadata() {
        // Null here means no Minerva metadata, and the same holds for the dimensions below.
        return null;
    }

    @Override
    public String[] getMinervaStringDimensions() {
        return null;
    }
}
