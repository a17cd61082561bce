package com.amazon.mShop.metrics.dcm;

import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.clickstream.UsageInfo;
import com.amazon.mShop.metrics.MetricsDcmWrapper;

/**
 * Counts ref markers (the tags of what the customer tapped) in device metrics, with the page
 * they were tapped on when known.
 */
public final class RefMarkerMetricsRecorder {

    static final String SOURCE = "RefMarker";
    private static final RefMarkerMetricsRecorder INSTANCE = new RefMarkerMetricsRecorder();

    private RefMarkerMetricsRecorder() {
    }

    public static RefMarkerMetricsRecorder getInstance() {
        return INSTANCE;
    }

    public void logRefMarker(final String refMarker) {
        logRefMarker(refMarker, null);
    }

    public void logRefMarker(final String refMarker, final UsageInfo usageInfo) {
        final MetricEvent event = MetricsDcmWrapper.getInstance().createMetricEvent(SOURCE);
        event.addCounter(refMarker, 1.0);
        if (usageInfo != null) {
            event.addString("usageInfo", usageInfo.toString());
        }
        MetricsDcmWrapper.getInstance().logMetricEvent(event);
    }
}
